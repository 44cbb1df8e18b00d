/*
 * Compresses and decompresses zlib-format data, either wholly in memory or through streams the
 * caller supplies. The byte-array methods run a Deflater or Inflater over a fixed 1024-byte buffer
 * into a growing ByteArrayOutputStream, and give back the input unchanged when an exception
 * occurs. The stream methods wrap the given stream in a DeflaterOutputStream or
 * InflaterInputStream and rethrow I/O failures as RuntimeException. Each call creates its own
 * Deflater or Inflater and releases it with end(), so calls share no native state.
 */
package com.android.jalvirex.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Description       :zlib压缩、解压工具类
 */
public class ZLibUtil {

    /**
     * compress:使用ZLib方式压缩
     *
     * @param data 压缩元
     * @return byte[] 字节码，压缩失败时返回原数据
     */
    public static byte[] compress(byte[] data) {
        //创建压缩器
        byte[] result = data;
        Deflater compresser = new Deflater();
        compresser.reset();
        //设置需要压缩的数据
        compresser.setInput(data);
        //标示压缩结束
        compresser.finish();
        // The output is first sized to the input length and grows when compressed data turns out
        // larger, as with tiny or already-compressed input.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            //压缩
            while (!compresser.finished()) {
                //将压缩后的数据放入 字节数组输出流
                int i = compresser.deflate(buf);
                // Each deflate call yields up to 1024 bytes; the earlier finish() is what lets
                // finished() turn true once all input is flushed, so without it this loop would
                // not end.
                bos.write(buf, 0, i);
            }
            // 得到压缩之后的真实数据
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // end() frees the native zlib memory, so the Deflater cannot be used after this.
        compresser.end();
        return result;
    }

    /**
     * compress:使用ZLib方式压缩，写入指定输出流
     *
     * @param data 压缩元
     * @param out 输出流
     */
    public static void compress(byte[] data, OutputStream out) {
        //创建zip输出流
        Deflater deflater = new Deflater();
        // The wrapper is finished and flushed but never closed, so the caller's stream stays open
        // and remains the caller's to close.
        DeflaterOutputStream zipout = new DeflaterOutputStream(out, deflater);
        try {
            //数据写入zip输出流
            zipout.write(data, 0, data.length);
            //设置结束标记
            zipout.finish();
            //刷新缓存区
            zipout.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Runs even when the write fails, so the native memory of the explicitly supplied
            // Deflater is always released.
            deflater.end();
        }
    }

    /**
     * decompress:使用ZLib方式解压
     *
     * @param in 压缩数据
     * @return byte[] 字节码，解压失败时返回原数据
     */
    public static byte[] decompress(byte[] in) {
        //创建解压器
        byte[] result = in;
        Inflater decompresser = new Inflater();
        decompresser.reset();
        //设置需要解压缩的数据
        decompresser.setInput(in);
        //将数据读进字节数组输出流
        ByteArrayOutputStream bos = new ByteArrayOutputStream(in.length);
        // An exception such as DataFormatException for non-zlib input leaves result as the original
        // array, so callers cannot tell failure from success by type.
        try {
            byte[] buf = new byte[1024];
            //将数据解压缩
            while (!decompresser.finished()) {
                //将解压后的数据存进字节数组输出流
                int i = decompresser.inflate(buf);
                // Zero output while the stream is unfinished and starved of input, or waiting for
                // a preset dictionary, means the data stops early; without this check the loop
                // would spin forever on truncated input.
                if (i == 0 && !decompresser.finished() && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }
                bos.write(buf, 0, i);
            }
            //得到解压后的真实数据
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Placed after the finally block, so the Inflater is ended on both the success and the
        // failure path.
        decompresser.end();
        return result;
    }

    /**
     * 从输入流读取并解压数据
     *
     * @param input 压缩数据输入流
     * @return 解压后的字节数组
     */
    public static byte[] decompress(InputStream input) {
        //读取输入流
        Inflater inflater = new Inflater();
        InflaterInputStream zipinput = new InflaterInputStream(input, inflater);
        //写入输出流
        int read = 1024;
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        try {
            byte[] stream = new byte[1024];
            // Reads until read returns -1 at end of stream; the caller's input stream is left
            // open.
            while ((read = zipinput.read(stream, 0, read)) > 0) {
                out.write(stream, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            inflater.end();
        }
        //返回真实数据的字节数组
        return out.toByteArray();
    }

}
