/*
 * Reads characters through a DecodingReader's shared state. Chars already decoded into the owner's
 * char buffer are handed out first. When those run out, bytes from the owner's byte buffer are
 * decoded straight into the caller's array, and the byte buffer is refilled first if too few bytes
 * remain. The single-char read and skip refill the char buffer in steps of up to 100 chars through
 * the bulk read. Every cursor and count lives in the owner, so all users of that owner share one
 * read position.
 */
package unnamed;

import java.io.IOException;

class BufferedInputAdapter implements CharReader
{
	final DecodingReader owner;

	public BufferedInputAdapter(DecodingReader reader)
		{
			owner =  reader;
		}

	/**
	 * Holds no state of its own, so there is nothing to reset; the owner's buffers and cursors
	 * stay as they are.
	 */
	public void reset()
		{
		}

	public int read() throws IOException
		{
			if( (DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner))>0 )
			{
				int pos = DecodingReader.getCharPos (owner);
				DecodingReader.setCharPos (owner, pos+1);
				return (DecodingReader.getCharBuffer (owner)[pos]);
			}
			DecodingReader.setCharCount (owner, 0);
			DecodingReader.setCharPos (owner, 0);
			// The cursor is zeroed first, so the bulk read skips its buffered-char step and
			// decodes up to 100 chars into the char buffer from offset 0. That buffer must hold at
			// least 100 chars.
			DecodingReader.setCharCount (owner, read( DecodingReader.getCharBuffer (owner), DecodingReader.getCharPos (owner), 100));
			if( DecodingReader.getCharCount (owner)>0)
			{
				int pos = DecodingReader.getCharPos (owner);
				DecodingReader.setCharPos (owner, pos+1);
 		 	 return (DecodingReader.getCharBuffer (owner)[pos]);
			}
			else
			 return -1;
		}

	public int read( char cbuf[], int off, int len) throws IOException
		{
			int pos = 0;
		  if( (DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner))>0)
			{
			  int d = Math.min( (DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner)), (len-pos));
			  if(d>0)
				{
				  System.arraycopy( DecodingReader.getCharBuffer (owner), DecodingReader.getCharPos (owner), cbuf, off, d);
					pos += d;
					DecodingReader.setCharPos (owner, DecodingReader.getCharPos (owner)+d);
				}
			}
			if( pos< len)
			{
			 // refill the byte buffer when too few undecoded bytes remain
			 if( (DecodingReader.getByteLimit (owner)-DecodingReader.getBytePos (owner))<DecodingReader.getRefillThreshold (owner))
				{
				 DecodingReader.fillBytes (owner);
				 // If even a refill leaves fewer bytes than the owner's minimum, the read ends:
				 // chars already copied are returned, or -1 if there are none.
				 if( (DecodingReader.getByteLimit (owner)-DecodingReader.getBytePos (owner))< DecodingReader.getMinBytes (owner))
					{
						if( pos>0) return pos; else return -1;
					}
				}
				DecodingReader.getDecoder (owner).decode (DecodingReader.getByteBuffer (owner), DecodingReader.getBytePos (owner), (DecodingReader.getByteLimit (owner)-DecodingReader.getBytePos (owner)), cbuf, off+pos, (len-pos), DecodingReader.getDecodeResult (owner));
				// result[0]: bytes consumed, result[1]: chars produced
				DecodingReader.setBytePos (owner, DecodingReader.getBytePos (owner)+ DecodingReader.getDecodeResult (owner)[0]);
				pos += DecodingReader.getDecodeResult (owner)[1];
			}
			// A decode that produced nothing gives -1 only at end of stream; otherwise 0 is
			// returned.
			if( pos==0)
			 if( DecodingReader.isEndOfStream (owner))
				{
					return -1;
				}
			return pos;
		}

	public boolean ready() throws IOException
		{
			if( ((DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner))>0) ||
				  ((DecodingReader.getByteLimit (owner)-DecodingReader.getBytePos (owner))>DecodingReader.getRefillThreshold (owner)) ||
				   ( (DecodingReader.getInputStream (owner).available())>0) ) return true;
			else return false;
		}

	public long skip( long count ) throws IOException
		{
			long pos = 0;
			if( (DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner))>0)
			{
			 pos = Math.min( (DecodingReader.getCharCount (owner)-DecodingReader.getCharPos (owner)), count);
			 DecodingReader.setCharPos (owner, DecodingReader.getCharPos (owner) + (int)pos);
			}

			// Example: count 250 with 30 chars buffered gives pos 30. Refills of 100, 100 and 100
			// then mark 100, 100 and min(100, 20) = 20 chars consumed. That makes 250, and the
			// other 80 chars stay buffered for later reads.
			while( pos<count)
			{
				DecodingReader.setCharCount (owner, 0);
				DecodingReader.setCharPos (owner, 0);
				DecodingReader.setCharCount (owner, read( DecodingReader.getCharBuffer (owner), 0, 100));

				// End of input stops the skip early and returns the number of chars actually
				// skipped.
				if( DecodingReader.getCharCount (owner)<=0)
				 { DecodingReader.setCharCount (owner, 0); 
					 return pos; 
				 }

				 DecodingReader.setCharPos (owner, (int)Math.min( DecodingReader.getCharCount (owner), (count-pos)));
				 pos += DecodingReader.getCharPos (owner);
			}
			return pos;
		}
}
