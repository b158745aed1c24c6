package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MDCamusUtility {
    /**
     * The bytes come from s.getBytes() with the default charset, so the hash of non-ASCII text
     * depends on that charset. A null s throws NullPointerException.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * Null, "" and the literal "null" all return "". Any other input has its HTML tags and
     * entities replaced by spaces, in a fixed order.
     */
    public static String cleanString(String string) {
        if (string != null && !string.equals("null") && !string.equals("")) {
            //Verificar si se encuentra < y > de HTML
            Pattern patternHTML = Pattern.compile("<[^>]*>");
            Matcher matcherHTML = patternHTML.matcher(string);
            // Example: "<b>x</b>" becomes " x ".
            if (matcherHTML.find()) {
                string = string.replaceAll("<[^>]*>", " ");
            }

            Pattern pattern = Pattern.compile("<(.*?)\\>");
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                string = string.replaceAll("<[^>]*>", " ");
            }
            //Verificar si tiene un  &nbsp;
            Pattern patternspan = Pattern.compile("&nbsp;");
            Matcher matcherSpan = patternspan.matcher(string);
            if (matcherSpan.find()) {
                string = string.replaceAll("&nbsp;", " ");
            }
            String letra = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            // 62 is the length of letra (10 digits plus 26 upper- and 26 lowercase letters). If
            // any "&amp;" is directly followed by one of them, every "amp;" in the whole string is
            // removed. So "A&amp;B" becomes "A&B".
            for(int i = 0; i < 62; i++){
                if(string.contains("&amp;" + letra.charAt(i))){
                    Pattern patternampj = Pattern.compile("amp;");
                    Matcher matcherampj = patternampj.matcher(string);
                    if (matcherampj.find()) {
                        string = string.replaceAll("amp;", "");
                    }
                }
            }
            //Verificar si tiene un &amp;
            Pattern ppattern = Pattern.compile("&amp;");
            Matcher matcherpa = ppattern.matcher(string);
            if (matcherpa.find()) {
                string = string.replaceAll("&amp;", " ");
            }
            //Verificar si tiene amp;
            Pattern pmparrp = Pattern.compile("amp;");
            Matcher mamrr = pmparrp.matcher(string);
            if (mamrr.find()) {
                string = string.replaceAll("amp;", " ");
            }
            //Verificar si tiene un  nbsp;
            Pattern ppa = Pattern.compile("nbsp;");
            Matcher mppa = ppa.matcher(string);
            if (mppa.find()) {
                string = string.replaceAll("nbsp;", " ");
            }
            //Verificar si tiene un <br>
            Pattern patternbr = Pattern.compile("<br>");
            Matcher matcherbr = patternbr.matcher(string);
            if (matcherbr.find()) {
                string = string.replaceAll("<br>", "");
            }
            //Verificar si tiene un <p>
            Pattern patternp1 = Pattern.compile("<p>");
            Matcher matcherp1 = patternp1.matcher(string);
            if (matcherp1.find()) {
                string = string.replaceAll("<p>", " ");
            }
            //Verificar si tiene un </p>
            Pattern patternp2 = Pattern.compile("</p>");
            Matcher matcherp2 = patternp2.matcher(string);
            if (matcherp2.find()) {
                string = string.replaceAll("</p>", " ");
            }
            //Verificar si se encuentra < y > de HTML
            pattern = Pattern.compile("<(.*?)\\>");
            matcher = pattern.matcher(string);
            if (matcher.find()) {
                string = string.replaceAll("<(.*?)\\\n", " ");
            }
            //Verificar si se encuentra < y > de HTML
            pattern = Pattern.compile("(.*?)\\>");
            matcher = pattern.matcher(string);
            if (matcher.find()) {
                string = string.replaceAll("(.*?)\\>", " ");
            }
        } else {
            string = "";
        }
        return string;
    }

    /**
     * Each character of the first string is replaced by the character at the same index in the
     * second. The loop runs over the first string's length.
     */
    public static String deleteCharacters(String in) {
        String permitedCharacter = "àäèëìïòöùÀÄÈËÌÏÒÖÙÑçÇ";
        String originalCharacters = "áaéeíióoúAAEEIIOOUNcC";

        for (int i = 0; i < permitedCharacter.length(); i++) {
            in = in.replace(permitedCharacter.charAt(i), originalCharacters.charAt(i));
        }
        return in;
    }
}
