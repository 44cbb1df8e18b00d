/*
 * Lazily creates one shared set of SM2 curve objects: the prime-field curve, its base point,
 * BouncyCastle domain parameters and an EC key pair generator seeded from SecureRandom.
 * Cipher.Init_enc draws its one-time key pairs from that generator. All fields are final and are
 * set once, in the constructor.
 */
package com.jalvirex.base.security.sm2;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 推荐曲线参数（GB/T 32918.5）与密钥对生成器
 */
public class SM2 {
    /**
     * Hex values read by position: prime p, coefficient a, coefficient b, order n, then the base
     * point's x and y. Reordering them breaks the curve.
     */
    private static final String[] ECC_PARAM = {
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFC",
            "28E9FA9E9D9F5E344D5A9E4BCF6509A7F39789F515AB8F92DDBCBD414D940E93",
            "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF7203DF6B21C6052B53BBF40939D54123",
            "32C4AE2C1F1981195F9904466A39C9948FE30BBFF2660BE1715A4589334C74C7",
            "BC3736A2F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E52139F0A0"};

    private static SM2 sInstance;

    public final BigInteger ecc_p;
    public final BigInteger ecc_a;
    public final BigInteger ecc_b;
    public final BigInteger ecc_n;
    public final ECCurve ecc_curve;
    public final ECPoint ecc_point_g;
    public final ECDomainParameters ecc_bc_spec;
    public final ECKeyPairGenerator ecc_key_pair_generator;

    private SM2() {
        ecc_p = new BigInteger(ECC_PARAM[0], 16);
        ecc_a = new BigInteger(ECC_PARAM[1], 16);
        ecc_b = new BigInteger(ECC_PARAM[2], 16);
        ecc_n = new BigInteger(ECC_PARAM[3], 16);
        ecc_curve = new ECCurve.Fp(ecc_p, ecc_a, ecc_b);
        // The last argument turns off point compression for this point's encoding.
        ecc_point_g = ecc_curve.createPoint(new BigInteger(ECC_PARAM[4], 16), new BigInteger(ECC_PARAM[5], 16), false);
        ecc_bc_spec = new ECDomainParameters(ecc_curve, ecc_point_g, ecc_n);
        ecc_key_pair_generator = new ECKeyPairGenerator();
        ecc_key_pair_generator.init(new ECKeyGenerationParameters(ecc_bc_spec, new SecureRandom()));
    }

    /**
     * Being synchronized means that simultaneous first calls still build only one instance, and
     * later calls just return it.
     */
    public static synchronized SM2 Instance() {
        if (sInstance == null) {
            sInstance = new SM2();
        }
        return sInstance;
    }
}
