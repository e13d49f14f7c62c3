/*
 * Holds application settings and a list of startup step keys in static state that every caller
 * shares. Settings come from ConfigDbCache on first use and stay in configCache, so getValue,
 * getStringValue and getConfig all read one map through loadConfigMap. The static initializer
 * copies each StartupStep's configKey into tokens. nextKey then walks that list with counter and
 * returns non-empty entries as RSA-decrypted text.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.Intent;

import com.dallevex.vip.activity.DebugActivity;
import com.dallevex.vip.application.Application;
import com.dallevex.vip.service.db.ConfigDbCache;
import com.dallevex.vip.utils.StringUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Application-wide configuration center. Config values are loaded lazily and cached in memory.
 */
public final class AppConfig {
    /** In-memory cache for config values. */
    public static final HashMap<String, Object> configCache = new HashMap<>();

    /** Position of the next entry in {@link #tokens}. */
    public static Integer counter = 0;

    /** Keys of the startup steps, in declaration order. */
    public static final ArrayList tokens = new ArrayList();

    static {
        // Decoded value is not used here.
        xorDecodeHex("4d27272e281f16202220110a3a2526");
        try {
            // Copies each StartupStep.configKey in enum declaration order, so the position nextKey
            // reads matches that order. A duplicate key is added twice.
            ConfigKeys.StartupStep[] steps = ConfigKeys.StartupStep.values();
            for (int i = 0, len = steps.length; i < len; i++) {
                tokens.add(steps[i].configKey);
            }
        } catch (Exception e) {
            // If filling the list fails, DebugActivity is started from the application context
            // instead of the error leaving class initialization. tokens then holds only the keys
            // added before the failure.
            Context context = Application.instance;
            final Intent intent = new Intent(context, DebugActivity.class);
            // The extra is stored under the TEXT constant's name. Its value is a decoded prefix
            // followed by the exception message, which may be null.
            intent.putExtra(ConfigKeys.Extra.TEXT.name(), xorDecodeHex("ca7926796a064b7a104d7e0f5b621b5d5828546225b03f") + e.getMessage());
            context.startActivity(intent);
        }
    }

    /**
     * Turns a lowercase hex string into bytes, unchains them with a running XOR, and reads the
     * result as UTF-8.
     */
    public static String xorDecodeHex(String hex) {
        try {
            // Each byte takes two hex characters, so a trailing odd character is ignored. Empty
            // input makes the b[0] access below throw, and the catch returns an empty string.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                // The high nibble comes from the even character and the low nibble from the odd
                // one, found by position in the digit table. For "3f" that is 3 << 4 | 15 = 63.
                b[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf((int) chars[i * 2 + 1]));
            }
            byte[] key = new byte[]{(byte) 37};
            // The first byte is unmasked with 0x2e alone because there is no earlier decoded byte
            // to chain with.
            byte prev = (byte) (b[0] ^ 0x2e);
            b[0] = prev;
            int i = 1;
            while (i < len) {
                byte curr = b[i];
                i++;
                // Each later byte is XORed with the previously decoded byte and the key 37, so
                // decoding must run strictly left to right. With prev 0x10 and input 0x31, the
                // result is 0x10 ^ 0x31 ^ 0x25 = 0x04.
                prev = b[i - 1] = (byte) (prev ^ curr ^ key[key.length - 1]);
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
            // A failure is printed and becomes an empty string, so callers cannot tell a failed
            // decode from an empty result.
            e.printStackTrace();
            return "";
        }
    }

    /** String nvl: return config value or empty string. */
    public static String getStringValue(ConfigKeys.ConfigKey key) {
        return StringUtils.nvl(getValue(key), "").toString();
    }

    /** Get a config value as Object by key enum. */
    public static Object getValue(ConfigKeys.ConfigKey key) {
        // The lookup by keyName happens after loadConfigMap has filled the cache. An absent key
        // yields null.
        return loadConfigMap().get(key.keyName);
    }

    public static Object getValue(ConfigKeys.MapKey key) {
        return loadConfigMap().get(key.kind);
    }

    /** Load the config map into the cache if it is still empty. */
    public static HashMap<String, Object> loadConfigMap() {
        HashMap<String, Object> cache = configCache;
        // Loading runs only while the cache is empty, so a source that returns an empty map is
        // queried again on every later call.
        if (cache.isEmpty()) {
            String cacheKey = xorDecodeHex("4d27272e281f16202220110a3a2526");
            HashMap<String, Object> defaults = new HashMap<>();
            // ConfigDbCache.get receives a fresh empty map and a decoded key. Whatever map it
            // returns is copied into configCache, and a null result makes putAll throw.
            cache.putAll((Map) ConfigDbCache.get(defaults, cacheKey));
        }
        return cache;
    }

    /** Get a config value as Object by raw key name. */
    public static Object getConfig(String keyName) {
        return loadConfigMap().get(keyName);
    }

    /**
     * Get the next token from the cursor and advance the position.
     * A non-empty token is decrypted using the embedded RSA private key.
     */
    public static String nextKey() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // counter advances before get runs, so the shared position moves even when the index is
        // past the end and get throws. Each call consumes exactly one entry.
        String token = (String) tokens.get(counter++);
        if (StringUtils.isNotEmpty(token)) {
            String encodedPrivateKey = xorDecodeHex("6321252916340b2e2620202a2900293f3c26270b5b6b62572635312622253735242c09353525111d0f030721250b032e263530250b383f7b512c0713173d0014716c657d3c35174d73162b382d3c130d5841557170a49fe43c0e5e9d85a53fc7662a69ae72555cc7d7c536729be68c2cbd384e7779572d7eef2981583dc297458d83fdd47ca396e05940de3732be7dc462ca2719db29a92e0e2ac810d80b4146d88ad9bbd020c19927dd891854bab85da49ef81dea96f5b49dd83b86af3eb80512fd51f512a466454a6c8062dfd50c4b4025a82937aad2fe674bf18ab8eb5f2571024c5623fcb121130ff84d549fed02f64f9fe0c72733180bde688152a0a3e0a64d091cf2f5d3dda4c935deb6064ae109726f4b31c656d62f22a937a5958e107d6162779fa67ce1eda73d1f411cd595fa6d7ec6138d149cefb02a02cc0a5b999937e9b8feccf33f565fd440c0ebedc65ec04deedee82816ee3d4fb4e60af59d5d3d34f1bbfcae36e1d08f8f766e610b60e002647e9cf55b505497f43529a215dc8216b039e03427d91ae0d49e11b1ec6447633847a9646cead94ec00e66757a5dc88966f5e9e81deb1b10f3b456f5b2e03948e4ba20970d4fb4bd67e92ba1c85740cda7d6af245fd24d5314c70cba91bdb0f7401b8be79b0dcf94193fc6a428400118ad2bcf446a23646b301de95fa20afd1578772a10c8072659b4dd297dc7671be3a28a692b323fb8407b8c235437656fedb88bd441af9544d98d1fd80e78af04f0c065e6360552c29cf69a4da775dd1f69a68ab9f30e0667ad1cb043caf3723961d28af02c31b635f398bdd873cb693f3f340b7ea67416e498a42594a45c84c3c4e70a502445b23d0613062ed3f52700719f78f21bc55304bec38beaaf456681f0f81357d9cd61831abd0ac88a26ed298743fed08b337c8d0588393d2877bf00ab86cbf2a8993273811462ffc4af0a7195c6d86578ece4689098cd9576b57f302e5ad3d1d757c5476c7b02699857fc152dda35d1e10b7cf7102123ca3fa6c6e5641d701e5d57498cdf3b308c56b29dbe5262d43d26204194d34581b9cb3297370609ae09b1ec7db1ba54391506e3ff117f824fa80ee4ff80cb32b96dfd45edb8933b224ff4415d1421c64788dee89fefef6fa72306038cce6ddd2a86706c897d07de64e794ecd6b6fdc29c143dfea0de3c6d29965cbfb8970e467c9472da8a731f466162f895ca99417b14710858fcb40cc32f0658c837e19799b4c4b1ed83b6c0e42083487f9b8b9797253b5b7e6a55fcc067af310b476a98f601fb94d3507a87a0bd6121d40268b8370f91b0006006ba25697a186680018a20924b1681da3a5b7eb72b6462601fc3a2e710a11289d4ad0a2abe226641c3a51e17d1057969cb816575634f0b6c87b56d588818ce2400d06fbe4cc53e91f865ba79378d58f0b8c90d9f13096406c7e16bd796a25720987de37680e0a799a07dc0438b4e8f681830b88c42344dc9d783b49919d98ae837465b71c17171fcad85f2f88adb437932d0f45ce42cccbd05544f7b2681351331b3c6d4d38a66433522b4deefa0e2dd0ffd846ad1b4129c5c49a350ffb66ccd975bedf998425795d600e7834189ada1b974e04bdec47e1e8fe74e8350c593cf2626ebef0a03031952782ba07ef145e7d65aa57cc2b63f2119fef90cf79055db948f473e73f9322a2dc42e98dbae203e0fc28a8a8be4292197d136823e785b1473bc302e6796885fa9ab9b53cbc03973915a62f1e7956c1c57841ef58940b8e7b6b7f7583bb05bbb1d49de207b97f4e71d076611b1f0249402bc894b689a3e524c23619da8ee8c603d7206fc86595d6b9a61aa256bc301d7835ef742278f3ab71391e66706697f874218c475e7845379e1663fd80621e40973629d1cb41f77a1bcfc2cab4b3517642cb19471c6ff4f405b24f74b357cdd0c19ffa749b73212f2252c1ee4365bebd9381b0f175daed259dc5b381f47475441b484cdba4f0218dad6e19d384dba15994a80335c2eae1bf9bcac0b9deb2065c37452456fc1c1132e0d7e3349be8802f692b94a9ab033d9abea5516fb848310470dd8cbd0a470e4af924beabf3704ef364d2e01898e7021f7e2b17efd8d865eaf6fcd7164a2a39685cbd5c11c64b31be142e2f19fe9147b52e45cdab516cfb7847a9e39d9719a9f5cc634300267026c84d8b85e2c8bc3cce50520b89092af194850d2fb5f6cba2e880e62381dd1209e6d8400d7304ad354610c0e0887667ad0363c4977c9bd53a3e1579b3597afae1c");
            // The decoded text is Base64 for a PKCS#8 key, rebuilt into an RSA PrivateKey on every
            // call.
            byte[] keyBytes = Base64.getDecoder().decode(encodedPrivateKey);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            return RsaCipher.BytesDecoder.decrypt(token, KeyFactory.getInstance("RSA").generatePrivate(keySpec));
        }
        return token;
    }
}
