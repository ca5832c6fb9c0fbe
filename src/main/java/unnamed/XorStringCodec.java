/*
 * Encrypts by XOR-ing the text's UTF-8 bytes with the key's characters and Base64-encoding the
 * result; decrypt undoes both steps in reverse order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * @说明 ：使用异或对称加密解密
 */
public final class XorStringCodec implements StringCipher {

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Changes data in place and returns the same array, repeating the key from its start as
     * needed. Only the low byte of each key char survives the byte cast; for example, byte 0x41
     * with key "A" (0x41) becomes 0x00.
     */
    private static byte[] xorWithKey(byte[] data, String key) {
        final int len = data.length;
        final int keyLength = key.length();
        for (int i = 0, j = 0; i < len; i++, j++) {
            if (j >= keyLength) {
                j = 0;
            }
            data[i] = (byte) (data[i] ^ key.charAt(j));
        }
        return data;
    }

    /*
      * 解密
      */
    @Override
    public String decrypt(String source, String xorKey) {
        String str;
        try {
            // The platform default charset is used only if UTF-8 is reported unsupported.
            str = new String(xorWithKey(Base64Codec.decode(source, 2), xorKey), CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            str = new String(xorWithKey(Base64Codec.decode(source, 2), xorKey));
        }
        return str;
    }

    /*
      * 加密
      */
    @Override
    public String encrypt(String source, String xorKey) {
        String str;
        try {
            str = new String(Base64Codec.encode(xorWithKey(source.getBytes(CHARSET_NAME), xorKey), 2));
        } catch (UnsupportedEncodingException e) {
            str = new String(Base64Codec.encode(xorWithKey(source.getBytes(), xorKey), 2));
        }
        return str;
    }

    @Override
    public boolean isTooLong(String source,String key) {
        // Estimates the Base64 size as 4/3 of the character count. For example, 49152 characters
        // give 65536, which counts as too long. The key is not used.
        if(source!=null&&(source.length()*4/3)>=65535){
            return true;
        }
        return false;
    }

}
