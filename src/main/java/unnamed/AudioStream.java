package unnamed;

/**
 * A Track typed "AUDIO".
 */
public class AudioStream extends Track
{
	public AudioStream()
	{
	}

	public AudioStream(int id, String name)
	{
		this(id, StreamInfoFactory.GetAudioStreamInfo(name));
	}

	public AudioStream(int id, StreamInfo streamInfo)
	{
		super("AUDIO", id, streamInfo);
	}

	/**
	 * Shares the stream info of stream rather than copying it.
	 */
	public AudioStream(AudioStream stream)
	{
		this(stream.StreamID, stream.mStreamInfo);
	}
}
