package unnamed;

public class AppStrings {

	/**
	 * All fields are static, so one copy is shared process-wide; savedImagePath starts null.
	 */
	public static String savedImagePath;
	public static String designName = "Design Name Art";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
	public static String appName = "Name Art";
	public static String storeUrl = "https://play.google.com/store/apps/details?id=com.example.nameart";
	public static boolean shareEnabled = false;
}
