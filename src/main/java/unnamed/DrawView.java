/*
 * Collects touch positions as AnimatedPoint objects and draws each one on every redraw. onTouch
 * turns a drag sample or a tap (a down followed by an up with no move in between) into
 * currentPoint. It appends that point to points when it differs from the last stored one, requests
 * a redraw and passes it to the optional PointCallback. onDraw then calls drawFrame on every
 * stored point in insertion order, and setIs_touch switches touch input on or off by attaching or
 * detaching the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View implements View.OnTouchListener {
    int pointIndex=0;
    int strokeWidth=30;
    String is_touch="";
    Paint paint = new Paint();
    public AnimatedPoint currentPoint;
    public static int touchIndex = 0;
    public static int clickCount= 0;
    List<AnimatedPoint> points = new ArrayList<AnimatedPoint>();
    private PointCallback callBack;
    /**
     * True from ACTION_DOWN until the first ACTION_MOVE, which lets ACTION_UP tell a tap apart
     * from the end of a drag.
     */
    private boolean firstTouch= true;

    public DrawView(Context context) {
            super(context);
            setFocusable(false);
            setFocusableInTouchMode(false);
            this.setOnTouchListener(this);
            paint.setAntiAlias(true);
    }

    public void setCallBack(PointCallback callback){
            this.callBack = callback;
    }

    /**
     * Only the exact string "true" enables touch; any other value, including "", removes the
     * listener. The constructor attaches it, so touch is on until this is called.
     */
    public void setIs_touch(String flag){
            this.is_touch=flag;
            if(is_touch.equals("true")){
                    DrawView.this.setOnTouchListener(this);
            }else{
                    DrawView.this.setOnTouchListener(null);
            }
    }
    public void refresh(){
            invalidate();
            System.gc();
    }

    @Override
    public void onDraw(Canvas canvas) {
        touchIndex = 0;
        for (AnimatedPoint p : points) {
                p.drawFrame(canvas);
                Log.d("DrawView", "pointcount: "+points.size());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        touchIndex = 0;

            // Every move sample becomes a new candidate point; whether it is stored is decided
            // after the branches.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    firstTouch=false;

                    touchIndex=0;
                    Log.d("DrawView","onTouch222: "+event.getX()+event.getY());
                    currentPoint = new AnimatedPoint(event.getX(), event.getY());
                    refresh();

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("DrawView","onTouch111: "+event.getX()+event.getY());
                    firstTouch=true;

            }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a tap adds a point on release; after a drag the last move sample is
                    // already the current point.
                    if(firstTouch){
                        Log.d("DrawView","onTouch: "+event.getX()+event.getY());
                    touchIndex=0;
                    currentPoint = new AnimatedPoint(event.getX(), event.getY());
                    refresh();
                    firstTouch=false;}

            }else{
                    // Actions other than down, move and up are not consumed, so they skip the
                    // storing step.
                    System.gc();
                    return false;
            }
            System.gc();
            // On ACTION_DOWN currentPoint still holds the previous point, so it is compared again
            // and the callback receives it again.
            if(currentPoint!=null){
                    if(points.size()<=0){
                            points.add(currentPoint);//add first time
                            refresh();
                    }else{
                            // A point is stored when X or Y differs from the last one.
                            if(points.get(points.size()-1).getX()!=currentPoint.getX() ||
                                            points.get(points.size()-1).getY()!=currentPoint.getY()){

                                    points.add(currentPoint);
                                    refresh();
                            }
                    }
                    // The callback runs whenever currentPoint is set, even when the point matched
                    // the last stored one and was not added.
                    if(callBack!=null){
                            callBack.onPoint(currentPoint);
                    }

                    Log.d("DrawView","point: "+currentPoint.toString());
            }
            return true;
    }

    public static interface PointCallback{
            public void onPoint(AnimatedPoint point);
    }

}
