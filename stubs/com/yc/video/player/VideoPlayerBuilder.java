// Stand-in for YCVideoPlayer (com.yc.video), which no registry serves. There is no decoder: the player keeps
// its url, position and state and tells its listeners and controls about state changes.
package com.yc.video.player;

public class VideoPlayerBuilder {
    public final int mSkipPosition;
    public final boolean mIsLooping;
    public final boolean mIsMute;

    public VideoPlayerBuilder(Builder builder) {
        mSkipPosition = builder.skipPosition;
        mIsLooping = builder.looping;
        mIsMute = builder.mute;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int skipPosition;
        private boolean looping;
        private boolean mute;

        public Builder skipPositionWhenPlay(int position) {
            skipPosition = position;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public VideoPlayerBuilder build() {
            return new VideoPlayerBuilder(this);
        }
    }
}
