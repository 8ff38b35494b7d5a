// Stand-in for the Smart AdServer SDK (ad service): a blank ad view whose ad loads at once.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;

import java.util.ArrayList;
import java.util.List;

public class SASAdView extends FrameLayout {
    public static final int VIEW_EXPANDED = 0;
    public static final int VIEW_DEFAULT = 1;
    public static final int VIEW_HIDDEN = 2;

    private final List<OnStateChangeListener> listeners = new ArrayList<>();

    public SASAdView(Context context) {
        super(context);
    }

    public void addStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    protected void fireStateChanged(int type) {
        StateChangeEvent event = new StateChangeEvent(type);
        for (OnStateChangeListener listener : listeners) {
            listener.onStateChanged(event);
        }
    }

    /**
     * Ignores every ad argument, completes at once on the calling thread with an empty element and
     * never calls adLoadingFailed; the Smart AdServer SDK requests the ad from its server instead.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, AdResponseHandler handler) {
        handler.adLoadingCompleted(new SASAdElement());
    }

    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    public interface OnStateChangeListener {
        void onStateChanged(StateChangeEvent e);
    }

    public static class StateChangeEvent {
        private final int type;

        StateChangeEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
