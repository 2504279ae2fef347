/*
 * Checks MahjongFortune's scoring of heart-rate readings end to end. Readings are built at a fixed
 * spacing, evaluated, and compared as "judge message" strings. The cases cover how the resting
 * rate is set, which local tops count as peaks, and how the peak rate per minute maps onto the ten
 * scores; MathCompute.maxNum is also checked on its own.
 */
package com.norriro.smart.sdk.android.mahjong;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class MahjongFortuneTest {

    /** Readings the given seconds apart. */
    private static HeartRateSample[] spaced(int seconds, int... bpm) {
        HeartRateSample[] samples = new HeartRateSample[bpm.length];
        for (int i = 0; i < bpm.length; i++) {
            // Times are in milliseconds and computed in long, so long runs at wide spacing cannot
            // overflow int.
            samples[i] = new HeartRateSample(i * seconds * 1000L, bpm[i]);
        }
        return samples;
    }

    /** One reading a second at 60 bpm, with peaks of 100 bpm spread from second 1 to second 1 + span. */
    private static HeartRateSample[] peaks(int count, int span) {
        // Index 0 and the last index stay at 60, so the first peak at index 1 and the last at
        // index 1 + span each have a lower reading on both sides and remain local tops.
        int[] bpm = new int[span + 3];
        Arrays.fill(bpm, 60);
        for (int k = 0; k < count; k++) {
            // Spreads the peaks evenly, with the first at index 1 and the last at 1 + span; with
            // count 3 and span 100 they land at 1, 51 and 101. Count peaks over span seconds is
            // then count / span * 60 a minute.
            bpm[1 + Math.round((float) k * span / (count - 1))] = 100;
        }
        return spaced(1, bpm);
    }

    private static String score(HeartRateSample[] samples) {
        FortuneEvaluation result = new MahjongFortune().evaluate(samples);
        // Joining judge and message lets one assertion check both.
        return result.getLuckyJudge() + " " + result.getMessage();
    }

    @Test
    public void restingRateComesFromQuietSevenSampleWindows() {
        // A quiet run at 100 puts the resting rate near 100: spikes to 115 are not peaks.
        int[] quiet = new int[80];
        Arrays.fill(quiet, 100);
        for (int i = 3; i < quiet.length; i += 8) {
            quiet[i] = 115;
        }
        assertEquals("1 状态不佳", score(spaced(1, quiet)));
        // Windows swinging 80/110 vary too much to count, so the start value 72 stays and every
        // 110 is a peak, of which every second one, two readings after a kept one, goes; readings
        // 20 s apart: 5 peaks over 320 s.
        int[] noisy = new int[20];
        for (int i = 0; i < noisy.length; i++) {
            noisy[i] = i % 2 == 0 ? 80 : 110;
        }
        assertEquals("4 明天再战", score(spaced(20, noisy)));
    }

    @Test
    public void newestTimeIsTheLargestUpToTheLast() {
        // Resting-rate windows end 50 s before the newest time, the last of the sorted times.
        assertEquals(3, MathCompute.maxNum(new long[] {1, 2, 3}));
    }

    @Test
    public void peaksAreLocalTopsAboveOnePointTwoTimesRest() {
        // Resting rate 72: a top must pass 86.4; two tops 10 s apart are 12 a minute.
        assertEquals("10 麻将达人", score(spaced(1, 60, 87, 60, 60, 60, 60, 60, 60, 60, 60, 60, 87, 87, 60)));
        assertEquals("1 状态不佳", score(spaced(1, 60, 86, 60, 60, 60, 60, 60, 60, 60, 60, 60, 86, 86, 60)));
        // No readings: the screen evaluates one reading of 0.
        assertEquals("1 状态不佳", score(spaced(1, 0)));
        // One top alone gives no rate over time: the lowest score.
        assertEquals("1 状态不佳", score(spaced(1, 60, 87, 60)));
        // A top within four readings of a kept one and under 10 bpm above it is no new peak:
        // readings 20 s apart, 2 peaks over 160 s.
        assertEquals("3 明天再战", score(spaced(20, 60, 90, 60, 90, 60, 60, 60, 60, 60, 90, 60)));
    }

    @Test
    public void peaksPerMinuteAboveEachThresholdRaiseTheScore() {
        // {peaks, seconds} giving exactly 2.3, 2.05, 1.8, 1.55, 1.3, 1.1, 0.85, 0.6, 0.3 a minute.
        int[][] atThreshold = {{23, 600}, {41, 1200}, {3, 100}, {31, 1200}, {13, 600}, {11, 600}, {17, 1200},
                {2, 200}, {2, 400}};
        String[] messages = {"麻将达人", "麻将达人", "赢到手软", "赢到手软", "牌技很棒", "牌技很棒", "明天再战", "明天再战",
                "状态不佳", "状态不佳"};
        for (int i = 0; i < atThreshold.length; i++) {
            int count = atThreshold[i][0], span = atThreshold[i][1];
            // At the exact threshold the score is one step lower; for i = 0, 23 peaks over 600 s
            // is 2.3 a minute and gives "9 麻将达人".
            assertEquals((9 - i) + " " + messages[i + 1], score(peaks(count, span)));
            // One second less puts the rate just above the threshold, so the score rises by one:
            // 23 peaks over 599 s gives "10 麻将达人".
            assertEquals((10 - i) + " " + messages[i], score(peaks(count, span - 1)));
        }
    }
}
