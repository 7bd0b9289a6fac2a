/*
 * Records AMR-NB audio from the microphone to the path given by ChattingTool. startRecording opens
 * the recorder and notes the start time; stopRecoding stops and releases it and returns whole
 * seconds. The path of the last recording stays available after it stops.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.common.util.LogUtils;

import java.io.IOException;

/**
 * 聊天录音：AMR格式存到环信语音目录
 */
public class ChatVoiceRecorder {

	private MediaRecorder recorder;
	private long startTime;
	private String voiceFilePath;

	/**
	 * handler用于转告麦克风音量，本类不发送音量
	 */
	public ChatVoiceRecorder(Handler handler) {
	}

	public void startRecording(Context context) {
		try {
			// A recorder left from an earlier start is released before a new one is made.
			if (recorder != null) {
				recorder.release();
			}
			voiceFilePath = ChattingTool.getInstance().getVoiceFilePath();
			recorder = new MediaRecorder();
			// MediaRecorder requires this order: source, output format, encoder, output file,
			// prepare, start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFilePath);
			recorder.prepare();
			recorder.start();
			// The clock starts after start() succeeds, so setup time is not counted.
			startTime = System.currentTimeMillis();
		} catch (IOException | RuntimeException e) {
			LogUtils.e("TAG", "录音失败：" + e.getMessage());
			// With the field null, a later stopRecoding returns 0.
			recorder = null;
		}
	}

	/**
	 * 停止录音，返回录音秒数；没有在录音或录音失败时返回0
	 */
	public int stopRecoding() {
		if (recorder == null) {
			return 0;
		}
		// Integer division truncates: 2900 ms gives 2, and anything under 1000 ms gives 0.
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 没有录到数据时stop会抛异常
			seconds = 0;
		}
		recorder.release();
		// Clearing the field makes a second stopRecoding return 0.
		recorder = null;
		return seconds;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}
}
