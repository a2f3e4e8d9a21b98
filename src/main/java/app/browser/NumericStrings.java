package app.browser;

/**
 * Parses decimal integers with an optional leading '+' or '-' sign,
 * returning null when the input is empty, malformed or out of range.
 */
public abstract class NumericStrings extends StringNumberBase {
    public static Integer toIntOrNull(String input) {
        kotlin.text.CharsKt.checkRadix(10);

        if (input.length() == 0) {
            return null;
        }

        int index = 0;
        // Digits are accumulated negatively, so a positive result is bounded by
        // -Integer.MAX_VALUE; a '-' sign widens this to MIN_VALUE.
        int limit = -2147483647;
        boolean isPositive = true;

        char charFirst = input.charAt(0);
        if (kotlin.jvm.internal.Intrinsics.compare(charFirst, 48) < 0) {
            // A lone sign with no digits yields null.
            if (input.length() == 1) {
                return null;
            }
            if (charFirst == '-') {
                isPositive = false;
                limit = Integer.MIN_VALUE;
            } else if (charFirst != '+') {
                return null;
            }
            index++;
        }

        int lowerBound = limit;
        int sum = 0;
        // Starting value is a marker: the first time sum falls below it, the exact bound limit /
        // 10 replaces it, and any later fall returns null.
        int multmin = -59652323;

        while (index < input.length()) {
            int intFirst = Character.digit(input.charAt(index), 10);
            if (intFirst < 0) {
                return null;
            }
            if (sum < multmin) {
                if (multmin != -59652323) {
                    return null;
                }

                multmin = limit / 10;
                if (sum < multmin) {
                    return null;
                }
            }

            sum *= 10;
            // Example: "2147483648" reaches -2147483640 against -2147483647 + 8, so it returns
            // null; with '-' the bound is -2147483640 and MIN_VALUE parses.
            if (sum < lowerBound + intFirst) {
                return null;
            }
            // Subtracting keeps MIN_VALUE reachable, since its magnitude exceeds MAX_VALUE.
            sum -= intFirst;
            index++;
        }

        // The value is accumulated negatively
        return isPositive ? Integer.valueOf(-sum) : Integer.valueOf(sum);
    }

    public static Long toLongOrNull(String input) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "<this>");
        kotlin.text.CharsKt.checkRadix(10);
        if (input.length() == 0) {
            return null;
        }

        boolean isPositive = true;
        int index = 0;

        // Positive results are bounded by -Long.MAX_VALUE; a '-' sign widens this to
        // Long.MIN_VALUE.
        long multmin = -9223372036854775807L;
        char firstChar = input.charAt(0);
        if (kotlin.jvm.internal.Intrinsics.compare(firstChar, 48) < 0) {
            if (input.length() == 1) {
                return null;
            }
            if (firstChar == '-') {
                index = 1;
                isPositive = false;
                multmin = Long.MIN_VALUE;
            } else if (firstChar != '+') {
                return null;
            } else {
                index = 1;
            }
        }

        long result = 0L;
        long limit = -256204778801521550L;
        long lowerBound = multmin;
        while (index < input.length()) {
            int digit = Character.digit(input.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            // Same marker scheme as toIntOrNull, with the exact bound multmin / 10.
            if (result < limit) {
                if (limit != -256204778801521550L) {
                    return null;
                }
                limit = multmin / 10;
                if (result < limit) {
                    return null;
                }
            }

            result *= 10;
            // Rejects a digit that would pass the bound after the multiply.
            if (result < lowerBound + ((long) digit)) {
                return null;
            }
            result -= (long) digit;
            index++;
        }

        // The value is accumulated negatively
        return isPositive ? Long.valueOf(-result) : Long.valueOf(result);
    }
}
