/*
 * Collects bytes into a fixed buffer sized at construction, advancing one write index shared by
 * every add method. Numbers go in big-endian, strings and byte arrays can take a two-byte length
 * prefix and a zero pad to even length, and hex text becomes one byte per two characters. build
 * copies the written prefix out, and reset rewinds for reuse.
 */
package rogo.iot.module.rogocore.basesdk.utils;

public class ByteBuilderUtil {

    private byte[] datas;
    private int idxWrite;


    public ByteBuilderUtil(int initSize){
        datas = new byte[initSize];
        idxWrite = 0;
    }


    /**
     * Only the index moves; stale bytes beyond it are never copied by build.
     */
    public void reset(){
        idxWrite = 0;
    }

    public void addByte(byte data){
        datas[idxWrite] = data;
        idxWrite++;
    }

    public void addBytes(byte[] bytes){
        for(byte data : bytes){
            datas[idxWrite] = data;
            idxWrite++;
        }
    }

    /**
     * Keeps the low 16 bits big-endian: 0x12345 writes 0x23 then 0x45.
     */
    public void addShort(int data){
        datas[idxWrite] = (byte)((data >> 8) & 0xFF);
        idxWrite++;
        datas[idxWrite] = (byte)(data & 0xFF);
        idxWrite++;
    }

    public void addInt(int data){
        datas[idxWrite] = (byte)(data >> 24);
        idxWrite++;
        datas[idxWrite] = (byte)(data >> 16);
        idxWrite++;
        datas[idxWrite] = (byte)(data >> 8);
        idxWrite++;
        datas[idxWrite] = (byte)(data);
        idxWrite++;
    }

    /**
     * Uses the platform default charset; a null string writes nothing, not even a length.
     */
    public void addString(String sData){
        if(sData == null)
            return;

        addStringBytes(sData.getBytes(), false, false);
    }

    public void addString(String sData, boolean addLen){
        if(sData == null)
            return;
        addStringBytes(sData.getBytes(), addLen, false);
    }

    public void addString(String sData, boolean addLen, boolean addPadding){
        if(sData == null)
            return;
        addStringBytes(sData.getBytes(), addLen, addPadding);
    }

    /**
     * The prefix counts bytes, not characters: 3 bytes with both flags write 00 03, the 3 bytes,
     * then a 00 pad, six bytes in all.
     */
    public void addStringBytes(byte[] val, boolean addLen, boolean addPadding){
        if(val == null)
            return;



        if(addLen) {
            addShort(val.length);
        }

        for(byte dd : val){
            datas[idxWrite] = dd;
            idxWrite++;
        }

        if(addPadding) {
            if (val.length % 2 == 1) {
                datas[idxWrite] = 0;
                idxWrite++;
            }
        }

    }

    public void addHex(String data){
        addHex(data, false);
    }

    /**
     * An odd-length string throws before anything is written; the prefix is the decoded byte
     * count, half the character count.
     */
    public void addHex(String data, boolean addLen){
        if(data == null)
            return;

        if(data.length() % 2 == 1){
            throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
        }

        if(addLen) {
            addShort(data.length() / 2);
        }

        for (int i = 0; i < data.length(); i += 2) {

            String sub = data.substring(i, i + 2);

            datas[idxWrite] = hexToByte(sub);
            idxWrite++;
        }
    }

    /**
     * Uses the first two characters in either case: "a5" gives (10 << 4) + 5 = 165, stored as byte
     * -91.
     */
    public byte hexToByte(String hexString) {
        int firstDigit = toDigit(hexString.charAt(0));
        int secondDigit = toDigit(hexString.charAt(1));
        return (byte)((firstDigit << 4) + secondDigit);
    }

    private int toDigit(char hexChar) {
        int digit = Character.digit(hexChar, 16);
        if(digit == -1) {
            throw new IllegalArgumentException("Invalid Hexadecimal Character: "+ hexChar);
        }
        return digit;
    }

    byte[] dst = new byte[0];
    /**
     * dst is reused while the written length is unchanged, so an array returned earlier is
     * overwritten by a later build of equal length.
     */
    public byte[] build(){
        if(dst.length != idxWrite) {
            dst = new byte[idxWrite];
        }
        System.arraycopy(datas, 0, dst, 0, idxWrite);
        return dst;
    }
}
