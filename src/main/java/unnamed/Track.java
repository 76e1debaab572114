package unnamed;

/**
 * A stream of a playlist: its number in the playlist and the stream info it refers to by id.
 */
public class Track implements XmlSerializable {
    public int StreamID;
    public String StreamInfo_ID;
    protected StreamInfo mStreamInfo;
    protected String type;

    public Track() {
    }

    public Track(String type, int id, StreamInfo streamInfo) {
        this.type = type;
        StreamID = id;
        mStreamInfo = streamInfo;
        StreamInfo_ID = streamInfo == null ? null : streamInfo.ID;
    }

    /**
     * XmlUtil fills only public fields, so after parsing the info is looked up by StreamInfo_ID on
     * first use and then kept.
     */
    public StreamInfo getStreamInfo() {
        if (mStreamInfo == null)
            mStreamInfo = StreamInfoFactory.GetAudioStreamInfo(StreamInfo_ID);
        return mStreamInfo;
    }
}
