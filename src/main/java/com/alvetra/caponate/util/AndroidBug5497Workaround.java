/*
 * Resizes the activity's content view as the soft keyboard appears and disappears, and switches
 * the window's fullscreen flag with it. The constructor registers a global layout listener on the
 * first child of the content frame. On each layout pass, possiblyResizeChildOfContent measures the
 * visible window frame and compares it with the height reported by App. When the visible height
 * changes, the child's layout height and the fullscreen flag are updated and a new layout is
 * requested. The content view must already be set, because the first child of android.R.id.content
 * is read at construction.
 */
package com.alvetra.caponate.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvetra.caponate.app.App;

/**
 * Resizes the activity content when the soft keyboard is shown or hidden,
 * toggling the fullscreen flag accordingly.
 */
public class AndroidBug5497Workaround {
	
	// To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

	public static void assistActivity (Activity activity) {
		// The instance is kept alive only by the listener it registers, so the reference is not
		// stored.
		new AndroidBug5497Workaround(activity); 
	}

	private View mChildOfContent;
	/**
	 * Both start at 0, so the first layout pass always counts as a height change. The width check
	 * then fails on that pass, so it takes the keyboard-hidden branch.
	 */
	private int usableHeightPrevious;
	private int usableWidthPrevious;
	private Activity activity;
	private FrameLayout.LayoutParams frameLayoutParams;
	
	private AndroidBug5497Workaround(Activity activity) {
	    this.activity = activity;
	    FrameLayout content = activity.findViewById(android.R.id.content);
	    mChildOfContent = content.getChildAt(0);
	    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        public void onGlobalLayout() {
	            possiblyResizeChildOfContent();
	        }
	    });
	    // The listener and the resize code change this params object in place, so requestLayout is
	    // enough to apply a new height.
	    frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
	    int usableHeightNow = computeUsableHeight();
	    int usableWidthNow = computeUsableWidth();
	    if (usableHeightNow != usableHeightPrevious) {
	    	int usableHeightSansKeyboard = App.getInstance().getRealHeight();
	        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
	        // More than a quarter of the real height is hidden and the width has not changed, for
	        // example real height 2000 and visible height 1200: the difference of 800 is greater
	        // than 500. The unchanged width keeps a rotation from being read as the keyboard
	        // opening.
	        if (heightDifference > (usableHeightSansKeyboard/4) && usableWidthNow == usableWidthPrevious) {
	            // keyboard probably just became visible
        		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        	Rect rectangle= new Rect();
		        Window window= activity.getWindow();
		        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		        int statusBarHeight= rectangle.top;
		        // When the visible frame's top is 0, the flag is still cleared and layout
		        // requested, but the height keeps its previous value.
		        if(statusBarHeight > 0) { // only if there is a statusbar !
		        	// This equals usableHeightNow; in the example 2000 - 800 = 1200, so the
		        	// content ends above the keyboard.
		        	frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
	        	}
	        } else {
	            // keyboard probably just became hidden
	        	activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            // The full real height, not the visible height, is restored, so content can extend
	            // under the area the fullscreen flag hides.
	            frameLayoutParams.height = usableHeightSansKeyboard;
	        }
	        mChildOfContent.requestLayout();
	        // Recorded only when the height changed, so layout passes at an unchanged height do
	        // nothing.
	        usableHeightPrevious = usableHeightNow;
			usableWidthPrevious  = usableWidthNow;
	    }
	}

	private int computeUsableHeight() {
	    Rect r = new Rect();
	    // The visible display frame excludes the area covered by the keyboard, so its height
	    // shrinks while the keyboard is shown.
	    mChildOfContent.getWindowVisibleDisplayFrame(r);
	    return (r.bottom - r.top);
	}
	
	private int computeUsableWidth() {
	    Rect r = new Rect();
	    mChildOfContent.getWindowVisibleDisplayFrame(r);
	    return (r.right - r.left);
	}
}
