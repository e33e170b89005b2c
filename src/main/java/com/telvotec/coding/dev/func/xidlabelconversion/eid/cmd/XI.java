/*
 * Collects the fields of an "XI" command as byte arrays. Each setter turns its input into bytes
 * with the platform default charset. All three key setters write the same slot, so the last one
 * called wins. The length fields are derived by the disc factor and data setters.
 */
package com.telvotec.coding.dev.func.xidlabelconversion.eid.cmd;

import com.telvotec.coding.dev.connection.CMD;

public class XI extends CMD
{
	private byte[] cmd = "XI".getBytes();
	private byte[] cryptoAlgor;			
	private byte[] cryptoAlgorMode;   
	private byte[] cryptoTag;				   		 	
	private byte[] paddingTag;				   		 
	private byte[] keyType;	  			
	private byte[] keyIndex;   		
	private byte[] discTimes;        
	private byte[] discFactorLength; 
	private byte[] discFactor;		
	private byte[] dataLength;
	private byte[] data;

	public void setCryptoAlgor(String cryptoAlgor)
	{
		this.cryptoAlgor = cryptoAlgor.getBytes();
	}

	public void setCryptoAlgorMode(String cryptoAlgorMode)
	{
		this.cryptoAlgorMode = cryptoAlgorMode.getBytes();
	}

	public void setCryptoTag(String cryptoTag)
	{
		this.cryptoTag = cryptoTag.getBytes();
	}

	public void setPaddingTag(String paddingTag)
	{
		this.paddingTag = paddingTag.getBytes();
	}

	public void setKeyType(String keyType)
	{
		this.keyType = keyType.getBytes();
	}

	public void setKeyIndex(int keyIndex)
	{
		// The index is written as lowercase hex, zero-padded to three digits after "K": 5 gives
		// "K005", 300 gives "K12c".
		this.keyIndex = String.format("K%03x", keyIndex).getBytes();
	}
	
	public void setKey(String keyHex)
	{
		this.keyIndex = ("X" + keyHex).getBytes();
	}
	
	public void setKeyLen8(String keyHex)
	{
		this.keyIndex = keyHex.getBytes();
	}

	public void setDiscFactor(byte[] discFactor)
	{
		if (discFactor == null || discFactor.length == 0)
		{
			this.discTimes = "0".getBytes();
			this.discFactor = null;
			this.discFactorLength = null;
		}
		else
		{
			// Integer division, so a 32-byte factor gives "2" with length "0032", and a remainder
			// under 16 bytes adds nothing to the count.
			int n = discFactor.length / 16;
			this.discTimes = Integer.toString(n).getBytes();
			this.discFactor = discFactor;
			this.discFactorLength = String.format("%04d", this.discFactor.length).getBytes();
		}
	}

	public void setData(byte[] data)
	{
		this.data = data;
		// The length is decimal, padded to at least four digits, so 20 bytes gives "0020"; data
		// must not be null.
		this.dataLength = String.format("%04d", this.data.length).getBytes();
	}
}
