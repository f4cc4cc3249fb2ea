package apl.compact.adapter;

/**
 * 一条录音或文字消息 (RecorderAdapter): text is null for a voice clip of time seconds.
 */
public class Recorder {

	float time;
	private String text;

	public String getText() {
		return text;
	}
}
