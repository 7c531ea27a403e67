/*
 * Replacement backend: a plain stand-in for the machine translation service behind the robot
 * translator. It is NOT a translator: it looks words and short phrases up in the tiny table
 * below (English, Chinese, Indonesian, Japanese) and passes everything else through unchanged;
 * the answer is marked with the target language tag, e.g. "[zh_CN] 你好朋友", so it can be told
 * from a human translation. Same source and target give the input back unmarked.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class RobotTranslator {

    private static final String[] KEYS = {"en", "zh", "in", "ja"};
    private static final String[][] WORDS = {
            {"hello", "你好", "halo", "こんにちは"},
            {"good morning", "早上好", "selamat pagi", "おはよう"},
            {"thank you", "谢谢", "terima kasih", "ありがとう"},
            {"thanks", "谢谢", "terima kasih", "ありがとう"},
            {"goodbye", "再见", "selamat tinggal", "さようなら"},
            {"yes", "是", "ya", "はい"},
            {"no", "不", "tidak", "いいえ"},
            {"please", "请", "tolong", "ください"},
            {"sorry", "对不起", "maaf", "ごめんなさい"},
            {"friend", "朋友", "teman", "友達"},
            {"translator", "翻译", "penerjemah", "翻訳者"},
            {"how much", "多少钱", "berapa", "いくら"},
            {"water", "水", "air", "水"},
            {"good", "好", "baik", "良い"},
            {"i", "我", "saya", "私"},
            {"you", "你", "kamu", "あなた"},
            {"love", "爱", "cinta", "愛"},
            {"where", "哪里", "di mana", "どこ"},
            {"today", "今天", "hari ini", "今日"},
            {"tomorrow", "明天", "besok", "明日"},
    };

    private RobotTranslator() {
    }

    static String translate(String input, String from, String to) {
        if (input == null) {
            return "";
        }
        int src = key(from);
        int dst = key(to);
        if (from != null && from.equals(to)) {
            return input;
        }
        StringBuilder out = new StringBuilder();
        if (src < 0 || dst < 0) {
            return "[" + to + "] " + input;
        }
        boolean joinTight = dst == 1 || dst == 3;
        String prev = null;
        for (String piece : split(input, src)) {
            String word = lookup(piece, src, dst);
            String next = word != null ? word : piece;
            boolean punct = next.matches("\\p{Punct}+|[，。！？、]");
            if (prev != null && !punct && !(joinTight && !(latin(prev) && latin(next)))) {
                out.append(' ');
            }
            out.append(next);
            prev = next;
        }
        return "[" + to + "] " + out;
    }

    private static int key(String code) {
        if (code == null) {
            return -1;
        }
        String lang = code.split("[_-]")[0].toLowerCase(Locale.ROOT);
        if (lang.equals("id")) {
            lang = "in";
        }
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(lang)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean latin(String s) {
        return !s.isEmpty() && s.chars().allMatch(c -> c < 0x2E80);
    }

    private static String lookup(String piece, int src, int dst) {
        for (String[] row : WORDS) {
            if (row[src].equalsIgnoreCase(piece)) {
                return row[dst];
            }
        }
        return null;
    }

    /**
     * Splits the text into table entries and the rest: spaced languages by words (longest phrase
     * of up to three words first), Chinese and Japanese by the longest entry at each position.
     */
    private static List<String> split(String text, int src) {
        List<String> pieces = new ArrayList<>();
        if (src == 1 || src == 3) {
            int i = 0;
            StringBuilder rest = new StringBuilder();
            while (i < text.length()) {
                String best = null;
                for (String[] row : WORDS) {
                    String w = row[src];
                    if (text.startsWith(w, i) && (best == null || w.length() > best.length())) {
                        best = w;
                    }
                }
                if (best == null) {
                    rest.append(text.charAt(i++));
                } else {
                    if (rest.length() > 0) {
                        pieces.add(rest.toString().trim());
                        rest.setLength(0);
                    }
                    pieces.add(best);
                    i += best.length();
                }
            }
            if (rest.toString().trim().length() > 0) {
                pieces.add(rest.toString().trim());
            }
            pieces.removeIf(String::isEmpty);
            return pieces;
        }
        String[] words = text.replaceAll("([,.!?;:])", " $1 ").trim().split("\\s+");
        int i = 0;
        while (i < words.length) {
            int taken = 1;
            String piece = words[i];
            for (int n = Math.min(3, words.length - i); n >= 1; n--) {
                String phrase = String.join(" ", java.util.Arrays.copyOfRange(words, i, i + n));
                if (lookup(phrase, src, src) != null) {
                    piece = phrase;
                    taken = n;
                    break;
                }
            }
            pieces.add(piece);
            i += taken;
        }
        return pieces;
    }
}
