/*
 * Chains StringBase64 conversion with Atbash substitution: the encrypting methods convert to
 * Base64 and then substitute, and the decrypting methods reverse the substitution before
 * converting back, using the standard or terminal table pair.
 */
package cn.com.zalnevex.pay.utils;

public class AtbashAndBas64cryptor {
    public static String encryptor(String str){
        return Atbash.encrypt(StringBase64.strToBase64(str));
    }
    public static String decrypt(String str){
        return StringBase64.Base64ToStr(Atbash.decrypt(str));
    }
    public static String encryptorTem(String str){
        return Atbash.encryptTerminal(StringBase64.strToBase64(str));
    }
    public static String decryptTem(String str){
        return StringBase64.Base64ToStr(Atbash.decryptTerminal(str));
    }
}
