/*
 * Reads big-endian values from a byte array in order, keeping index and the count of bytes still
 * available in step. Its layouts mirror ByteBuilderUtil, including length-prefixed strings with an
 * optional pad byte and hex output. Most reads that lack enough bytes return 0, an empty array or
 * null without moving the position. init points the reader at a new array and rewinds it.
 */
package rogo.iot.module.rogocore.basesdk.utils;

public class ByteReaderUtil {

    public int getIndex() {
        return index;
    }

    private int index;
    private int available;
    byte[] datas;

    /**
     * datas stays null until init; with available at 0 every read returns its default.
     */
    public ByteReaderUtil() {
    }

    public ByteReaderUtil(byte[] data) {
        this.datas = data;

        this.available = data.length;
    }

    public void init(byte[] data) {

        this.index = 0;


        this.datas = data;

        this.available = data.length;
    }

    public void skip(){
        index++;
        available--;
    }

    /**
     * No bounds check here: available may go negative, after which reads return their defaults.
     */
    public void skip(int size){
        index+=size;
        available-=size;


    }

    public byte readByte(){

        if(available > 0){
            byte byteReturn =  datas[index];
            index++;
            available--;

            return byteReturn;
        }
        return 0;
    }

    byte [] dataEmpty = new byte[0];
    /**
     * When too few bytes remain, returns the shared empty array and consumes nothing.
     */
    public byte []readByteArray(int size){
        if(size <= available){
            byte[] data = new byte[size];
            for(int i = 0; i < size; i++){
                data[i] =  datas[index];
                index++;
                available--;
            }
            return data;
        }
        return dataEmpty;
    }

    public int readByteInt(){

        if(available > 0){
            byte byteReturn =  datas[index];
            index++;
            available--;

            return toInt(byteReturn);
        }
        return 0;
    }

    /**
     * A one-byte unsigned count, then that many shorts; needs at least two bytes available, and
     * elements past the end read as 0.
     */
    public int[] readShortArray(){
        if(available > 1){
            int length = readByteInt();
            int[] result = new int[length];
            for(int i = 0; i <  length; i++){
                result[i] = readShort();
            }
            return result;
        }
        return null;
    }

    public int[] readInt8Array(){
        if(available > 1){
            int length = readByteInt();
            int[] result = new int[length];
            for(int i = 0; i <  length; i++){
                result[i] = readByteInt();
            }
            return result;
        }
        return null;
    }

    public int readShort(){

        if(available > 1){
            byte big = datas[index];
            index++;
            byte small = datas[index];
            index++;
            available-= 2;


            return getShort(big, small);
        }
        return 0;

    }

    /**
     * The first byte needs no mask because shifting by 24 pushes its sign-extension bits out: ff
     * ff ff fe gives -2.
     */
    public int readInt() {
        if(available > 3){

            byte dataIndex0 = datas[index];
            index++;
            byte dataIndex1 = datas[index];
            index++;
            byte dataIndex2 = datas[index];
            index++;
            byte dataIndex3 = datas[index];
            index++;
            available-= 4;



            return ((dataIndex0 << 24) | ((dataIndex1 & 0xff) << 16) | ((dataIndex2 & 0xff) << 8) | (dataIndex3 & 0xff));
        }

        return 0;
    }

    /**
     * A zero length gives null, not an empty string; the skipped pad byte matches the padding
     * written by addStringBytes.
     */
    public String readString(boolean hasPadding){
        int length = readShort();

        if(length > 0){
            byte data[] = new byte[length];

            for(int i =0; i < length; i++){
                data[i] = readByte();
            }

            if(hasPadding && length % 2 == 1){
                skip(1);
            }

            return new String(data);
        }

        return null;
    }

    /**
     * Two lowercase hex digits per byte; bytes past the end come out as "00".
     */
    public String readHex() {
        int length = readShort();
        return readHex(length);
    }

    public String readHex(int length){
        String data = "";

        for(int i = 0; i < length; i++){
            data += String.format("%02x", readByte());
        }

        return data;
    }

    /**
     * 0x01 and 0xFF give 256 + 255 = 511.
     */
    private int getShort(byte big, byte small){
        return((big & 0xff) << 8) + (small & 0xff);
    }

    /**
     * (byte) 0xF0 becomes 240 rather than -16.
     */
    public static synchronized int toInt(byte aByteValue) {
        int intValue;
        int mask  = 0x000000ff;
        intValue  = aByteValue;
        intValue &= mask;
        return intValue;
    }
}
