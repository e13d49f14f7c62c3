/*
 * Shared base for renderers that keeps the lifecycle state and the current SampleStream with its
 * formats, offset and reading position. enable moves from disabled to enabled, start and stop
 * switch between enabled and started, and disable returns to disabled. Each of these asserts the
 * expected prior state before changing it and then calls an overridable hook. readSource is the
 * path samples take from the stream to a subclass: it shifts timestamps and absolute subsample
 * offsets by streamOffsetUs and records the furthest time read. createRendererException wraps
 * failures with this renderer's index and the format's support level.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MediaClock;

/**
 * An abstract {@link Renderer} implementation.
 */
public abstract class BaseRenderer implements Renderer, RendererCapabilities {

  public final int ﻝجﻭق;  // 轨道类型
  public final FormatHolder formatHolder;

  @Nullable
  public RendererConfiguration ﻭﻍﺫﻉ;  // 启用时传入的配置
  @Nullable
  public PlayerId playerId;
  public int غﻝزث;   // 渲染器的 index
  public int state;
  @Nullable
  public SampleStream stream;
  @Nullable
  public Format[] ﺯكعض;   // track 信息
  /**
   * Added to every buffer timestamp and to each absolute subsample offset in readSource, so times
   * leave this class in renderer time rather than stream time.
   */
  public long streamOffsetUs; // 偏移
  public long readingPositionUs;
  public boolean ﻍبﺯﺫ;  // 当前流是否为最后一个流
  public boolean ﻕﺏﺭﺎ;  // 正在创建渲染器异常时为 true，避免重入

  /**
   * @param trackType The track type that the renderer handles.
   */
  public BaseRenderer(int trackType) {
    this.ﻝجﻭق = trackType;
    this.formatHolder = new FormatHolder();
    // Starting at end-of-source lets the first replaceStream adopt the stream's start position
    // through the check in replaceStream.
    readingPositionUs = C.TIME_END_OF_SOURCE;
  }

  @Override
  public final int getTrackType() {
    return ﻝجﻭق;
  }

  @Override
  public final void init(int index, PlayerId playerId) {
    this.غﻝزث = index;
    this.playerId = playerId;
  }

  @Override
  public final int getState() {
    return state;
  }

  // RendererCapabilities implementation.

  @Override
  public final RendererCapabilities getCapabilities() {
    return this;
  }

  @Override
  public int supportsMixedMimeTypeAdaptation() {
    return ADAPTIVE_NOT_SUPPORTED;
  }

  @Override
  public void handleMessage(int what, @Nullable Object object) throws ExoPlaybackException {
    // Do nothing.
  }

  // Renderer implementation.

  @Override
  @Nullable
  public MediaClock getMediaClock() {
    return null;
  }

  @Override
  public final void disable() {
    // Only an enabled renderer can be disabled, so a started renderer must be stopped first.
    Assertions.checkState(state == STATE_ENABLED);
    formatHolder.clear();
    state = STATE_DISABLED;
    stream = null;
    ﺯكعض = null;
    ﻍبﺯﺫ = false;
    onDisabled();  // 子类回调方法
  }

  @Override
  public final void enable(
      RendererConfiguration configuration,
      Format[] formats,
      SampleStream stream,
      long positionUs,
      boolean joining,
      boolean mayRenderStartOfStream,
      long startPositionUs,
      long offsetUs)
      throws ExoPlaybackException {
    Assertions.checkState(state == STATE_DISABLED);
    this.ﻭﻍﺫﻉ = configuration;
    state = STATE_ENABLED;
    // onEnabled runs before replaceStream, so the subclass is already enabled when onStreamChanged
    // fires.
    onEnabled(joining, mayRenderStartOfStream);  // 子类方法回调
    replaceStream(formats, stream, startPositionUs, offsetUs);  // 替换数据源
    // replaceStream has already asserted this flag is false, so it must be false on entry; disable
    // and resetPosition clear it.
    ﻍبﺯﺫ = false;
    // Set after replaceStream so positionUs replaces any start position that replaceStream may
    // have copied in.
    readingPositionUs = positionUs;
    onPositionReset(joining, positionUs);
  }

  @Override
  public final void start() {
    Assertions.checkState(state == STATE_ENABLED);
    state = STATE_STARTED;
    onStarted();    // 子类回调方法
  }

  @Override
  public final void stop() {
    Assertions.checkState(state == STATE_STARTED);
    state = STATE_ENABLED;
    onStopped();  // 回调方法
  }

  @Override
  @Nullable
  public final SampleStream getStream() {
    return stream;
  }

  @Override
  public final boolean hasReadStreamToEnd() {
    // True before any stream has been read and again once readSource meets an end-of-stream
    // buffer.
    return readingPositionUs == C.TIME_END_OF_SOURCE;
  }

  @Override
  public final long getReadingPositionUs() {
    return readingPositionUs;
  }

  @Override
  public final boolean isCurrentStreamFinal() {
    return ﻍبﺯﺫ;
  }

  @Override
  public final void maybeThrowStreamError()
      throws com.google.android.exoplayer2.source.hls.ufecdu628ufeafufeab_2 {
    Assertions.checkNotNull(stream).maybeThrowError();
  }

  @Override
  public final void resetPosition(long positionUs) throws ExoPlaybackException {
    // Clearing the final flag lets replaceStream be called again after the position is reset.
    ﻍبﺯﺫ = false;
    readingPositionUs = positionUs;
    onPositionReset(false, positionUs);
  }

  // 默认以是否已读到流末尾作为结果
  @Override
  public boolean ﻝبـق() {
    return hasReadStreamToEnd();
  }

  @Override
  public final void reset() {
    // Only a disabled renderer can be reset.
    Assertions.checkState(state == STATE_DISABLED);
    formatHolder.clear();
    onReset();   // 回调方法
  }

  // Methods to be called by subclasses.

  public final ExoPlaybackException createRendererException(
      Exception cause,
      @Nullable Format format,
      boolean isRecoverable,
      int errorCode) {
    int formatSupport;
    // With no format, or while this method is already running, support is reported as handled
    // without calling supportsFormat, so a supportsFormat that itself builds a renderer exception
    // cannot recurse.
    if (format == null || ﻕﺏﺭﺎ) {
      formatSupport = RendererCapabilities.FORMAT_HANDLED;
    } else {
      ﻕﺏﺭﺎ = true;
      try {
        int rendererFormatSupport = supportsFormat(format);
        formatSupport = RendererCapabilities.getFormatSupport(rendererFormatSupport);
      } catch (ExoPlaybackException e) {
        // Ignore, we are already failing.
        formatSupport = RendererCapabilities.FORMAT_HANDLED;
      } finally {
        // Runs even if supportsFormat throws something other than ExoPlaybackException, so the
        // guard never stays set.
        ﻕﺏﺭﺎ = false;
      }
    }
    return ExoPlaybackException.createForRenderer(
        cause,
        getName(),
        غﻝزث,
        format,
        /* rendererFormatSupport= */ format == null ? RendererCapabilities.FORMAT_HANDLED : formatSupport,
        isRecoverable,
        errorCode);
  }

  /**
   * Changes the {@link Format Formats} being played.
   *
   * @param formats The new track list.
   * @param stream The new sample stream.
   * @param startPositionUs The start position of the new stream.
   * @param offsetUs The offset to be added to timestamps of buffers read from {@code stream}.
   */
  @Override
  public final void replaceStream(
      Format[] formats, SampleStream stream, long startPositionUs, long offsetUs) {
    // A stream marked final by setCurrentStreamFinal cannot be replaced.
    Assertions.checkState(!ﻍبﺯﺫ);
    this.stream = stream;
    // The new start position is taken only when the previous stream was read to its end; otherwise
    // the furthest timestamp already read is kept.
    if (readingPositionUs == C.TIME_END_OF_SOURCE) {
      readingPositionUs = startPositionUs;
    }
    this.ﺯكعض = formats;
    streamOffsetUs = offsetUs;
    onStreamChanged(formats, startPositionUs, offsetUs);  // 回调方法
  }

  @Override
  public final void setCurrentStreamFinal() {
    ﻍبﺯﺫ = true;
  }

  // 更新 readingPositionUs 这个值是 stream 的时间
  public final int readSource(
      FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = Assertions.checkNotNull(stream).readData(formatHolder, buffer, readFlags);
    if (result == C.RESULT_BUFFER_READ) {   // 读取到数据
      if (buffer.isEndOfStream()) {   // 数据尾了
        readingPositionUs = C.TIME_END_OF_SOURCE;
        // The end-of-stream buffer is passed on as read only for a final stream; otherwise the
        // caller sees nothing read, while hasReadStreamToEnd still turns true.
        return ﻍبﺯﺫ ? C.RESULT_BUFFER_READ : C.RESULT_NOTHING_READ;
      }
      // 记录渲染器的时间
      buffer.timeUs += streamOffsetUs;
      // max keeps the position from moving backwards. For example, with an offset of 1,000,000 a
      // sample at 500 becomes 1,000,500, and a later sample at 400 leaves the position at
      // 1,000,500.
      readingPositionUs = Math.max(readingPositionUs, buffer.timeUs);
    } else if (result == C.RESULT_FORMAT_READ) {
      Format format = Assertions.checkNotNull(formatHolder.format);
      // A relative offset marker is left as it is; an absolute offset is shifted by
      // streamOffsetUs, just like buffer timestamps.
      if (format.subsampleOffsetUs != Format.OFFSET_SAMPLE_RELATIVE) {
        format =
                format
                        .buildUpon()
                        .setSubsampleOffsetUs(format.subsampleOffsetUs + streamOffsetUs)
                        .build();
        formatHolder.format = format;
      }
    }
    return result;
  }

  /**
   * @see Renderer#replaceStream(Format[], SampleStream, long, long)
   */
  public abstract void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs);

  /**
   * The lifecycle hooks are no-ops here; subclasses override only the ones they need.
   */
  public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
    // Do nothing.
  }

  public abstract void onPositionReset(boolean joining, long positionUs) throws ExoPlaybackException;

  public void onStarted() {
    // Do nothing.
  }

  public void onStopped() {
    // Do nothing.
  }

  public abstract void onDisabled();

  public void onReset() {
    // Do nothing.
  }
}
