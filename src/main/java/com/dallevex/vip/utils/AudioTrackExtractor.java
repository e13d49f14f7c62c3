/*
 * Copies one audio track from a media file into a new MPEG-4 file without re-encoding, with
 * MediaExtractor reading samples and MediaMuxer writing them. The track is picked by a prefix test
 * on a format string whose key and prefix both come from decode, which uses the same
 * character-pair and chained-XOR scheme as the other decode helpers in this package.
 */
package com.dallevex.vip.utils;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public final  class AudioTrackExtractor {

    @SuppressLint("WrongConstant")
    public static boolean extractAudio(final String inputVideoFilePath, final String outputAudioFilePath)
            throws IOException {

        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(inputVideoFilePath);

        MediaMuxer mediaMuxer = null;
        int muxerAudioTrackIndex = -1;
        // Only the first matching track is taken, and its muxer track is added before start
        // because MediaMuxer accepts no new tracks once started.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (format.getString(decode("")).startsWith(decode(""))) {
                extractor.selectTrack(i);
                mediaMuxer = new MediaMuxer(outputAudioFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                muxerAudioTrackIndex = mediaMuxer.addTrack(format);
                mediaMuxer.start();
                break;
            }
        }
        // With no matching track no output file is created and false is returned.
        if (mediaMuxer == null) {
            return false;
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        // Each sample must fit in this 500 * 1024 = 512,000-byte buffer.
        ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
        int sampleSize = 0;
        // readSampleData returns -1 once the selected track runs out, ending the loop; a zero-size
        // sample also ends it.
        while ((sampleSize = extractor.readSampleData(buffer, 0)) > 0) {
            bufferInfo.offset = 0;
            bufferInfo.size = sampleSize;
            bufferInfo.flags = extractor.getSampleFlags();
            // Copying sample time and flags keeps the source timing and key-frame marks in the
            // output.
            bufferInfo.presentationTimeUs = extractor.getSampleTime();
            mediaMuxer.writeSampleData(muxerAudioTrackIndex, buffer, bufferInfo);
            extractor.advance();
        }

        extractor.release();
        // The muxer is stopped before release so the output file is finished.
        mediaMuxer.stop();
        mediaMuxer.release();
        return true;
    }

    public static String decode(String v){
        try {
            char[] s2=v.toCharArray();
            byte[] b=new byte[v.length()/2];
            for(int i=0;i<b.length;i++){
                b[i]=(byte)(("".indexOf(s2[i*2])<<4)|"".indexOf(s2[i*2+1]));
            }
            // The first byte is XOR-ed with 89 and each later byte with 32 and the restored byte
            // before it.
            byte mask=(byte)32;
            for(int i=0;i<b.length;i++){
                if(i==0){
                    b[i]^=(byte)89;
                    continue;
                }
                b[i]^=b[i-1]^mask;
            }
            return new String(b,"");
        }catch(Exception e){
            e.printStackTrace();
            return  "";
        }


    }

}
