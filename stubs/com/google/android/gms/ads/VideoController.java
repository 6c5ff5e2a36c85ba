// Stand-in for Google Mobile Ads' VideoController: the stand-in's placeholder ads hold no video, so
// no video callback ever comes.
package com.google.android.gms.ads;

public class VideoController {

    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
