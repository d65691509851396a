package com.yandex.mobile.ads.impl;

/**
 * Defines seek points in media stream.
 */
public interface SeekMap {

    /**
     * Returns whether seeking is supported.
     *
     * @return whether seeking is supported.
     */
    boolean isSeekable();

    /**
     * Returns the duration of the stream in microseconds.
     */
    long getDurationUs();

    /**
     * Maps a seek position in microseconds to {@link SeekPoints}.
     *
     * @param timeUs The seek time in microseconds.
     * @return The corresponding {@link SeekPoints}.
     */
    SeekPoints getSeekPoints(long timeUs);

    /** Holds a pair of seek points. */
    final class SeekPoints {

        public final SeekPoint first;

        public final SeekPoint second;

        /** Creates a set of seek points containing a single {@code point}. */
        public SeekPoints(SeekPoint point) {
            // The same point is stored as both first and second, so toString prints it only once.
            this(point, point);
        }

        /**
         * Creates a set of seek points.
         *
         * @param first See {@link #first}.
         * @param second See {@link #second}.
         */
        public SeekPoints(SeekPoint first, SeekPoint second) {
            // Both points are required to be non-null through checkNotNull.
            this.first = Assertions.checkNotNull(first);
            this.second = Assertions.checkNotNull(second);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            // Points are compared by value, which keeps equals consistent with hashCode.
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            // For example, point hashes 7 and 3 give 31 * 7 + 3 = 220.
            return 31 * first.hashCode() + second.hashCode();
        }

        @Override
        public String toString() {
            // Prints "[a]" when both points are equal, otherwise "[a, b]".
            return "[" + first + (first.equals(second) ? "" : (", " + second)) + "]";
        }

    }

    /** A {@link SeekMap} that does not support seeking. */
    class ConstantSeekMap implements SeekMap {

        private final long durationUs;
        private final SeekPoints seekPoints;

        public ConstantSeekMap() {
            // A start offset of 0 makes the single seek point SeekPoint.START.
            this(-9223372036854775807L, 0);
        }

        /**
         * @param durationUs The duration of the stream in microseconds.
         * @param startPosition The position (byte offset) of the start of media.
         */
        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A non-zero start offset builds a point from 0 and that offset. Otherwise the shared
            // SeekPoint.START is reused.
            seekPoints = new SeekPoints(startPosition != 0
                    ? new SeekPoint(0, startPosition)
                    : SeekPoint.START);
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // timeUs is ignored, so every query returns the same points, which matches isSeekable
            // returning false.
            return seekPoints;
        }
    }

}
