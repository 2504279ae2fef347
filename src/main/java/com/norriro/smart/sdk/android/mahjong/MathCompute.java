/*
 * Static numeric helpers used by MahjongFortune.simulate: mean and sample variance over a range of
 * ints, and the largest value in a long array.
 */
package com.norriro.smart.sdk.android.mahjong;

class MathCompute {
	/**
	 * One pass sums values and squares over start to end exclusive, then applies the N-1 formula;
	 * for 70, 72, 74 the mean is 72 and the variance (15560 - 3·5184)/2 = 4.
	 */
	public static MeanAndVarEntity var(int[] values, int start, int end) {
		assert start >= 0;
		assert end <= values.length;
		assert start < end; // 算方差至少需要两个数

		/**
		 * 先求Σ{(Xi-X拔)^2}/(N-1)= [ΣXi^2 +(X拔)^2-2XiX拔] /(N-1)
		 * =[ΣXi^2+N(X拔)^2-2X拔ΣXi]/(N-1)
		 * =[ΣXi^2+N(X拔)^2-2X拔*(X拔*N)] /(N-1)
		 * =[ΣXi^2-N(X拔)^2] /(N-1)=[ΣXi^2-(ΣXi)^2/N]/(N-1)
		 */
		double mean = 0.0, variance = 0.0;

		for (int i = start; i < end; ++i) {
			mean += values[i];
			variance += values[i] * values[i];
		}

		mean /= (end - start);
		variance = (variance - (end - start) * mean * mean) / (end - start - 1);

		return new MeanAndVarEntity(mean, variance);
	}

	/**
	 * Scans indices 0 to n-1.
	 */
	public static long maxNum(long[] time) {
		int n = time.length;
		assert n > 0;
		long maxNumber = time[0];
		for (int i = 1; i < n; ++i) {
			if ((maxNumber - time[i]) < 0) {
				maxNumber = time[i];
			}
		}
		return maxNumber;
	}
}
