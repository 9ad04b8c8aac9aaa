package com.lorretor.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    private static long[] CRCTable = new long[256];
    private static volatile boolean init = false;
    private static final long INITIALCRC = 0xFFFFFFFFFFFFFFFFL;
    private static final long POLY64REV = 0x95AC9329AC4BC9B5L;

    /**
     * Computes a 64-bit CRC over the string's chars, using a 256-entry table derived from
     * POLY64REV.
     */
    public static final long Crc64Long(String in) {
        long crc = 0;

        // Null and empty input both return 0, not INITIALCRC. No table is built for them.
        if (in == null || in.length() == 0) return crc;

        crc = INITIALCRC;
        // The table is filled on the first non-empty input and reused by every later call.
        if (!init) {
            for (int i = 0; i < 256; i++) {
                long part = i;
                for (int j = 0; j < 8; j++) {
                    int value = ((int) part & 1);
                    if (value != 0) part = (part >> 1) ^ POLY64REV;
                    else part = (part >> 1);
                }
                CRCTable[i] = part;
            }
            init = true;
        }

        int length = in.length();
        for (int k = 0; k < length; ++k) {
            char c = in.charAt(k);
            // Only the low 8 bits of each char reach the table index, so chars that differ only
            // above bit 7 feed the same byte. The rest of crc moves down 8 bits per char.
            crc = CRCTable[((int) crc ^ c) & 0xff] ^ (crc >> 8);
        }
        return crc;
    }

    /**
     * Gets the md5Sum of the incoming string
     */
    public static String md5(String s) {
        String result = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            // s must not be null. getBytes uses the platform default charset, so non-ASCII text is
            // hashed as encoded by that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // The 0xFF mask turns the signed byte into 0..255, so no sign-extended digits
                // appear. Values below 16 give one digit and get a leading zero, e.g. 0x0a becomes
                // "0a", which keeps the result at 32 chars.
                String hex = Integer.toHexString(0xFF & messageDigest[i]);
                if (hex.length() == 1)
                    hexString.append('0');
                hexString.append(hex);
            }
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is unavailable, the error is logged and "" is returned.
            FZLog.throwable("StringUtils", e);
        }
        return result;

    }

    /**
     * Hashes the given string with SHA1
     */
    public static String sha1(String s) {
        String result = "";
        try {
            // Create SHA1 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("SHA1");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Shifting the sign-extended byte right and masking with 0x0F leaves its high
                // nibble. For example, byte 0xAB (-85) gives 0xA, so "a" is written first.
                int halfbyte = (messageDigest[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                // Runs exactly twice: first the high nibble, then the low nibble loaded at the end
                // of the first pass. This gives 40 hex chars in all.
                do {
                    if ((0 <= halfbyte) && (halfbyte <= 9))
                        hexString.append((char) ('0' + halfbyte));
                    else
                        hexString.append((char) ('a' + (halfbyte - 10)));
                    halfbyte = messageDigest[i] & 0x0F;
                } while (two_halfs++ < 1);
            }

            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            FZLog.throwable("StringUtils", e);
        }
        return result;
    }

    /**
     * Returns a boolean whether or not any of the strings is null or empty
     */
    public static boolean stringNotNullOrEmpty(String... strings) {
        // The literal "null" in any case and whitespace-only text count as empty. With no
        // arguments the result is true.
        boolean result = true;
        for (String string : strings) {
            if (string == null
                    || string.trim().equalsIgnoreCase("")
                    || string.equalsIgnoreCase("null")) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * returns a boolean that checks to see if every string is null or empty
     */
    public static boolean stringNullOrEmpty(String... strings) {
        // True only when every entry is null, "null" in any case, or whitespace-only. No arguments
        // also give true.
        boolean result = true;
        for (String string : strings) {
            if (string == null
                    || string.equalsIgnoreCase("null")
                    || string.trim().length() == 0) {
                continue;
            } else {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Returns a sanitized string. A sanitized string checks if string is
     * null, empty and converts strings that may be "null" into empty strings.
     */
    public static String stringSanitize(String string) {
        // Non-blank input is returned untrimmed. Only blank or "null" values become "".
        return (string == null
                || string.trim().equalsIgnoreCase("")
                || string.equalsIgnoreCase("null")) ? "" : string;
    }

    /**
     * Capitalizes a given string
     */
    public static String capitalizeFirstLetter(String string) {
        // string must not be null, and "" is returned as is. After the first char the rest is
        // lowercased, e.g. "mcDONALD" becomes "Mcdonald".
        String s = string;
        if (string.length() == 1) {
            s = string.toUpperCase();
        } else if (string.length() > 1) {
            s = string.substring(0, 1).toUpperCase()
                    + string.substring(1, string.length()).toLowerCase();
        }
        return s;
    }

    /**
     * Capitalizes the first letter of every word in the string passed in
     */
    public static String capitalizeFirstLetters(String string) {
        return capitalizeFirstLetters(string, " ");
    }

    /**
     * Capitalizes the first letter of every word in the string passed in
     * based on the delimeter passed in
     */
    public static String capitalizeFirstLetters(String string, String delimeter) {
        // delimeter is matched and appended literally. Each word is capitalized and delimeter is
        // placed only between words. For example, "hello WORLD" builds "Hello World".
        String[] words = string.trim().split(Pattern.quote(delimeter));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (i > 0) builder.append(delimeter);
            builder.append(capitalizeFirstLetter(words[i]));
        }

        return builder.toString().trim();
    }

    /**
     * Checks that a string is equal to none of the elements in the
     * array passed in
     *
     * @param first
     * @returns false if any of the elements equals the first string
     */
    public static boolean stringNotEquals(String first, String... compareTo) {
        boolean result = true;
        for (String string : compareTo) {
            // A null element in compareTo throws. first may be null.
            if (string.equals(first)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Checks to see if a string is equivalent to any of the elements in the
     * array passed in
     */
    public static boolean stringEquals(String first, String... compareTo) {
        return ObjectUtils.equals(first, (Object[]) compareTo);
    }

    /**
     * Checks to see if a string is equivalent to any of the elements in the
     * array passed in, ignoring case
     *
     * @param first
     * @return true if any of the elements equals the first string passed in
     */
    public static boolean stringEqualsIgnoreCase(String first, String... compareTo) {
        boolean equal = false;
        for (String string : compareTo) {
            // first must not be null. Null elements just compare false.
            if (first.equalsIgnoreCase(string)) {
                equal = true;
                break;
            }
        }
        return equal;
    }

    /**
     * Returns true for any string in the string list passed in(must not be empty) that has a length less than the
     * length passed in
     */
    public static boolean anyStringLessThan(int length, String... strings) {
        boolean result = false;
        // With no strings the result is false. A null element throws.
        for (String string : strings) {
            if (string.length() < length) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true for any string in the string list passed in(must not be  empty) that has a length greater than the
     * length passed in
     */
    public static boolean anyStringGreaterThan(int length, String... strings) {
        boolean result = false;
        for (String string : strings) {
            if (string.length() > length) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true for any string in the string list passed in(must not be empty) that has a length equal to the
     * length passed in
     */
    public static boolean anyStringEqualTo(int length, String... strings) {
        boolean result = false;
        for (String string : strings) {
            if (string.length() == length) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns true if the string passed in is not null and is either
     * empty or equal to the string to check against
     */
    public static boolean stringEmptyOrEqual(String string, String orEquals) {
        // A null string is never a match, even when orEquals is null.
        return string != null && (string.length() == 0 || string.equals(orEquals));
    }

    /**
     * Returns the string passed in if it isnt null or empty otherwise returns the 
     * default String
     *
     * @param inString    The String to evaluate
     * @param defaultString The value to use if {@code inString} is null or empty
     * @return The inString value, or the defaultString value if {@code inString} is null or empty
     */
    public static String sanitize(String inString, String defaultString) {
        // Whitespace-only text and "null" also fall back to defaultString.
        return StringUtils.stringNullOrEmpty(inString) ? defaultString : inString;
    }

    /**
     * Capitalizes the string passed in but makes the rest of the word lowercase
     * e.g. Turns "ATHLETE" into "Athlete"
     */
    public static String nounFormat(String string) {
        String noun = string;
        if (string.length() > 0) {
            noun = string.toLowerCase().substring(1);
            String firstLetter = string.substring(0, 1).toUpperCase();
            noun = firstLetter + noun;
        }

        return noun;
    }

    /**
     * Appends an S if the string doesn't already end with it
     */
    public static String plural(String string) {
        // The check is case-sensitive, so "BUS" becomes "BUSs".
        return string.endsWith("s") ? string : string + "s";
    }

    /**
     * Turns list to string separated by separator
     */
    public static <E> String join(List<E> list, String separator) {
        String val = "";

        for (E item : list) {
            val += item.toString() + separator;
        }

        // Strips the trailing separator, e.g. [a, b] with "," builds "a,b," and returns "a,b". An
        // empty list gives "". Items must not be null.
        if (val.length() > separator.length()) {
            val = val.substring(0, val.length() - separator.length());
        }

        return val;
    }

    /**
     * Return true if the string passed in is not null and is either
     * empty or equal to the string(ignoring case) to check against
     */
    public static boolean stringEmptyOrEqualsIgnoreCase(String string,
                                                        String orEquals) {
        return string != null
                && (string.length() == 0 || string.equalsIgnoreCase(orEquals));
    }

    /**
     * Searches a string with spaces inserted for incidences use of new words. Ie. "NewYears" would translate to "New Years";
     */
    public static String separateCamelCase(String string) {
        StringBuilder stringBuilder = new StringBuilder(string);

        for (int i = 0; i < stringBuilder.length(); i++) {
            char c = stringBuilder.charAt(i);
            // Any char below 'a' gets a space before it. That includes capitals, digits, spaces
            // and most punctuation. "NewYears" becomes " New Years", and the final trim drops the
            // leading space.
            if (c < 'a') {
                stringBuilder.insert(i, " ");

                // Increment one more because of space
                i++;
            }
        }

        return stringBuilder.toString().trim();
    }

    /**
     * Check for a suffix in a string, remove the suffix if there is one
     *
     * @return truncated string or string with no truncation
     */
    public static String truncate(String string, String sequenceToTruncate) {
        // A null string is returned as is. An empty suffix leaves the string unchanged.
        return string != null && string.endsWith(sequenceToTruncate) ?
                string.substring(0, string.length() - sequenceToTruncate.length()) : string;
    }

    /**
     * Exclude any string from an array that is null or empty
     * then append each string followed by the separator parameter
     */
    public static String excludeAllNullOrEmpty(String separator, String... strings) {
        String string = "";
        for (String entry : strings) {
            if (stringNotNullOrEmpty(entry)) {
                // Every kept entry is followed by separator, so a non-empty result ends with it.
                string += entry + separator;
            }
        }

        return string;
    }

    /**
     * Return the first string in an array that is not null or empty
     *
     * @return The string that is not null or empty, otherwise an empty string is returned
     */
    public static String getFirstStringNotNullOrEmpty(String... strings) {
        String string = "";
        for (String entry : strings) {
            if (stringNotNullOrEmpty(entry)) {
                // The entry is returned untrimmed.
                string = entry;
                break;
            }
        }

        return string;
    }

    /**
     * Joins entries that are not blank or "null" with numberOfSpace spaces between them. A zero or
     * negative count gives no spacing. For example, (2, "a", null, "b") gives "a  b", and the trim
     * removes the trailing gap.
     */
    public static String concatIfNotNullWithSpacing(int numberOfSpace, String... s) {
        String concat = "";
        String space = "";
        for (int i = 0; i < numberOfSpace; i++) {
            space += " ";
        }

        for (int i = 0; i < s.length; i++) {
            if (StringUtils.stringNotNullOrEmpty(s[i])) {
                concat += s[i] + space;
            }
        }
        return concat.trim();
    }
}
