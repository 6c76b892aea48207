package com.belnolix.fitblekit.Tools;

import java.util.UUID;

/**
 * 数据拼接工具
 */

public class FBKSpliceBle
{
    /**
     * True when the characteristic's UUID is the given one, whatever the letter case.
     */
    public static boolean compareUuid(UUID uuid, String uuidString)
    {
        return uuid != null && uuid.toString().equalsIgnoreCase(uuidString);
    }

    /**
     * Low byte of the sum of the first length bytes: the check byte that ends every frame.
     */
    public static byte checkSum(byte[] data, int length)
    {
        int sum = 0;
        for (int i = 0; i < length; i++)
        {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
