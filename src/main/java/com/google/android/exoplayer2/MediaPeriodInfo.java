/*
 * Immutable description of one media period: its id, start, requested content position, end and
 * duration, plus four flags whose allowed combinations the constructor asserts. equals and
 * hashCode cover every field. Each copy method changes a single position and returns the same
 * instance when that value is unchanged.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * 用于描述 MediaPeriod 信息，启动位置，持续时间，以及期间的一些属性
 */
public final class MediaPeriodInfo {

  /** The identifier of the media period. */
  public final MediaSource.MediaPeriodId id;

  /** The start position of the media period, in microseconds. */
  public final long startPositionUs;

  public final long requestedContentPositionUs;

  public final long endPositionUs;  // 结束时间

  public final long durationUs;  // 持续时间

  /** 另外两个标志之一为 true 时必须为 true。 */
  public final boolean ﻝجﻭق;

  public final boolean فمضﺝ;

  public final boolean ﻭﻍﺫﻉ;

  /** 为 true 时其余三个标志必须为 false。 */
  public final boolean ﺙلﺩج;

  public MediaPeriodInfo(
      MediaSource.MediaPeriodId id,
      long startPositionUs,
      long requestedContentPositionUs,
      long endPositionUs,
      long durationUs,
      boolean isLastInTimelinePeriod,
      boolean isLastInTimelineWindow,
      boolean isFinal,
      boolean hasDiscontinuity) {
    // The checks enforce these rules: a discontinuity, or a final period, requires
    // isLastInTimelineWindow, and isLastInTimelinePeriod excludes the other three flags. For
    // example, final=true with lastInWindow=false fails the second check.
    Assertions.checkArgument(!hasDiscontinuity || isLastInTimelineWindow);
    Assertions.checkArgument(!(isFinal && !isLastInTimelineWindow));
    Assertions.checkArgument(
        !(isLastInTimelinePeriod && (isLastInTimelineWindow || isFinal || hasDiscontinuity)));
    this.id = id;
    this.startPositionUs = startPositionUs;
    this.requestedContentPositionUs = requestedContentPositionUs;
    this.endPositionUs = endPositionUs;
    this.durationUs = durationUs;
    // Flags are stored as follows: isLastInTimelinePeriod goes to ﺙلﺩج, isLastInTimelineWindow to
    // ﻝجﻭق, isFinal to فمضﺝ and hasDiscontinuity to ﻭﻍﺫﻉ.
    this.ﺙلﺩج = isLastInTimelinePeriod;
    this.ﻝجﻭق = isLastInTimelineWindow;
    this.فمضﺝ = isFinal;
    this.ﻭﻍﺫﻉ = hasDiscontinuity;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MediaPeriodInfo that = (MediaPeriodInfo) o;
    // Every field takes part in equality, so two infos for the same id that differ only in one
    // position are not equal.
    return startPositionUs == that.startPositionUs
        && requestedContentPositionUs == that.requestedContentPositionUs
        && endPositionUs == that.endPositionUs
        && durationUs == that.durationUs
        && ﺙلﺩج == that.ﺙلﺩج
        && ﻝجﻭق == that.ﻝجﻭق
        && فمضﺝ == that.فمضﺝ
        && ﻭﻍﺫﻉ == that.ﻭﻍﺫﻉ
        && Util.areEqual(id, that.id);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + id.hashCode();
    // The long-to-int cast keeps only the low 32 bits, so values such as 0 and 4,294,967,296 hash
    // alike. equals still tells them apart.
    result = 31 * result + (int) startPositionUs;
    result = 31 * result + (int) requestedContentPositionUs;
    result = 31 * result + (int) endPositionUs;
    result = 31 * result + (int) durationUs;
    result = 31 * result + (ﺙلﺩج ? 1 : 0);
    result = 31 * result + (ﻝجﻭق ? 1 : 0);
    result = 31 * result + (فمضﺝ ? 1 : 0);
    result = 31 * result + (ﻭﻍﺫﻉ ? 1 : 0);
    return result;
  }

  public MediaPeriodInfo copyWithStartPositionUs(long startPositionUs) {
    // Returning this when the value is the same skips building a new object. A new copy passes the
    // constructor checks again with the same valid flags.
    return startPositionUs == this.startPositionUs
        ? this
        : new MediaPeriodInfo(
        id,
        startPositionUs,
        requestedContentPositionUs,
        endPositionUs,
        durationUs,
        ﺙلﺩج,
        ﻝجﻭق,
        فمضﺝ,
        ﻭﻍﺫﻉ);
  }

  public MediaPeriodInfo copyWithRequestedContentPositionUs(long requestedContentPositionUs) {
    // Follows the same rule as copyWithStartPositionUs, but here only requestedContentPositionUs
    // is replaced.
    return requestedContentPositionUs == this.requestedContentPositionUs
        ? this
        : new MediaPeriodInfo(
        id,
        startPositionUs,
        requestedContentPositionUs,
        endPositionUs,
        durationUs,
        ﺙلﺩج,
        ﻝجﻭق,
        فمضﺝ,
        ﻭﻍﺫﻉ);
  }
}
