package unnamed;

/**
 * Styles of the colour picker's wheel.
 */
public class ColorPickerStyle {
    public enum WheelType {
        CIRCLE
    }
}
