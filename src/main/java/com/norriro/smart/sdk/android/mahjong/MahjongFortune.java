/*
 * Turns a series of heart-rate samples into a 1–10 score and a matching message. evaluate sorts
 * the caller's array in place by timestamp, converts times to whole seconds and passes two
 * parallel arrays to simulate. With at least TIME_PERIOD samples, simulate keeps only the last
 * CALCULATE_TIME seconds. It then estimates a resting rate from low-variance 7-sample windows,
 * marks local maxima well above that rate as peaks and thins close ones. Finally it maps peaks per
 * minute onto the score.
 */
package com.norriro.smart.sdk.android.mahjong;

import java.util.Arrays;
import java.util.Comparator;

public class MahjongFortune {
	
	public static final int CALCULATE_TIME = 18000;
	public static final int TIME_GAP = 7;
	public static final int TIME_PERIOD=3000;
    public static final double VAR = 200;

	/**
	 * 评估牌局运势
	 * 
	 * @param samples 心率序列数据
	 * 
	 * @return 评估结果
	 */
	public FortuneEvaluation evaluate(HeartRateSample[] samples) {
		
		if (samples == null) {
			throw new IllegalArgumentException("参数'samples'不能为null.");
		}
		
		Arrays.sort(samples, new Comparator<HeartRateSample>() {
			@Override
			public int compare(HeartRateSample o1, HeartRateSample o2) {
				return Long.compare(o1.getTimestamp(), o2.getTimestamp());
			}
		});
		
		long[] timeData = new long[samples.length];
		int[] bpmData = new int[samples.length];
		
		for (int i = 0; i < samples.length; ++i) {
			HeartRateSample sample = samples[i];
			
			// Integer division drops the milliseconds, so 1500 ms and 1999 ms both become second
			// 1.
			timeData[i] = sample.getTimestamp() / 1000;
			bpmData[i] = sample.getBpm();
		}
		
		return simulate(timeData,bpmData);
	}
	
	/** 实现评估算法
	 * @param timeData 时间数据
	 * @param bpmData 每个记录时间的心率数据
	 * @return 运势评测
	 */
	private FortuneEvaluation simulate(long[] timeData,int[] bpmData)
	{
		//数据量足够时按时间序列取最后18000秒的数据，准备计算使用的数据
		int n=timeData.length;
		long timeDataNew[]=new long [n];
		int bpmDataNew[]=new int [n];
		
		// The threshold counts samples, not seconds; shorter series are used whole.
		if(timeData.length>=TIME_PERIOD)
		{
			long[] timeGap=new long [n];
			int startTime=0;
			for(int i=0;i<n-1;i++)
			{
				// Seconds before the last sample; the last slot stays 0.
				timeGap[i]=timeData[n-1]-timeData[i];			
			}
			for(int i=0;i<n;i++)
			{
				// Finds where the gap crosses from over 18000 to under it, for example 18005 then
				// 17995, so startTime is the first sample inside the window; if no pair matches,
				// startTime stays 0 and everything is kept.
				if(timeGap[i]>CALCULATE_TIME&&timeGap[i+1]<CALCULATE_TIME)
				{
					startTime=i+1;
					break;
				}
			}
			// Shifts the kept samples to the front; slots after n-startTime keep their default 0.
			for(int i=0;i<n-startTime;i++)
			{
				timeDataNew[i]=timeData[i+startTime];			
				bpmDataNew[i]=bpmData[i+startTime];	
			}	
		}
		else
		{
			timeDataNew=timeData;
			bpmDataNew=bpmData;
		}
		
		//求放松心率
		double[] peaceHr=new double[n];
		double[] peak=new double[n];
		// Seed resting rate; the forward fill below copies it wherever no window qualified.
		peaceHr[0]=72;
		
		double[] window=new double[n];	
		int PeaceWindow=0;
		
		long timeDataMax=MathCompute.maxNum(timeDataNew);
		for(int k=0;k<n-2;k++)
		{
			window[k]=timeDataMax-timeDataNew[k];
		}
		
		
		for(int i=0;i<window.length-1;i++)
		{
			// PeaceWindow becomes the first index within the last 50 seconds; if none is found it
			// stays 0, the next loop does no work and every resting value stays 72.
			if(window[i]>=50&&window[i+1]<50)
			{
				PeaceWindow=i+1;
				break;
			}
		}
		
		// Each start index before PeaceWindow with a full 7-sample window i..i+6 yields one
		// estimate, stored one slot ahead at i+1.
		for(int i=0;i<PeaceWindow&&i+TIME_GAP<=n;i++)
		{
			MeanAndVarEntity meanAndVar = MathCompute.var(bpmDataNew, i, i + TIME_GAP);
			double variance = meanAndVar.getVariance();
			// A steady window (variance under 200) gives its mean; otherwise 0 marks the slot to
			// be filled from the previous one.
			if (variance < VAR) {
				peaceHr[i + 1] = meanAndVar.getMean();
			} else {
				peaceHr[i + 1] = 0;
			}
		}
		
		// Forward fill: a 0 takes the value before it, so gaps inherit the last steady mean.
		for(int i=1;i<peaceHr.length;i++)
		{
			if(peaceHr[i]==0)
			{
				peaceHr[i]=peaceHr[i-1];
			}
		}
		
		//寻找有效波峰
		for(int i=1;i<n-1;i++)
		{
			double pre=bpmDataNew[i]-bpmDataNew[i-1];
			double next=bpmDataNew[i+1]-bpmDataNew[i];
			// A peak rises from the previous sample, does not rise to the next, and exceeds 1.2
			// times the resting rate, for example above 90 when resting is 75.
			if(pre>0&&next<=0&&bpmDataNew[i]>peaceHr[i]*1.2)
			{
				peak[i]=bpmDataNew[i];
			}
			else
			{
				peak[i]=0;
			}
		}
		
		
		//删除非有效波峰
		
		int goodTimes=0;
					
		for(int i=0;i<peak.length;i++)
		{
			for(int j=1;j<5;j++)
			{
				// For each kept peak, the first peak in the next four samples less than 10 bpm above
				// it is cleared.
				if(peak[i]>0&&i+j<peak.length&&peak[i+j]>0&&bpmDataNew[i+j]-bpmDataNew[i]<10)
				{
					peak[i+j]=0;
					break;
				}
			}

		}
		int startPoint=0; //用于记录波峰起始点的数组下表
		int endpoint=0;//用于记录波峰终止点的数组下表
		String message=" ";
		for(int i=0;i<peak.length;i++)
		{
			if(peak[i]>0)
			{
				goodTimes++;
			}
		}
		
		// First and last peak indices; with no peaks both stay 0, giving zero duration below.
		for(int i=0;i<peak.length;i++)
		{
			if(peak[i]>0)
			{
				startPoint=i;
				break;
			}
		}
		
		for(int i=peak.length-1;i>0;i--)
		{
			if(peak[i]>0)
			{
				endpoint=i;
				break;
			}
		}
		
		double duration=timeDataNew[endpoint]-timeDataNew[startPoint];
		// Peaks per minute: 30 peaks over 600 s gives 3.0, score 10. Zero duration (one peak or
		// none) gives 0, score 1.
		double ratio=duration>0?goodTimes*60/duration:0;
		
		int luckyJudge=0;
		// Thresholds are checked from the top, so a ratio of 1.6 fails 2.3, 2.05 and 1.8 and
		// scores 7.
		if(ratio>2.3)
		{
			luckyJudge=10;			
		}
		else if(ratio>2.05)
		{
			luckyJudge=9;
		}
		else if(ratio>1.8)
		{
			luckyJudge=8;
		}
		else if(ratio>1.55)
		{
			luckyJudge=7;
		}
		else if(ratio>1.3)
		{
			luckyJudge=6;
		}
		else if(ratio>1.1)
		{
			luckyJudge=5;
		}
		else if(ratio>0.85)
		{
			luckyJudge=4;
		}
		else if(ratio>0.6)
		{
			luckyJudge=3;
		}
		else if(ratio>0.3)
		{
			luckyJudge=2;
		}
		else 
		{
			luckyJudge=1;
		}
		
		// Scores pair up two by two onto five messages, 10 and 9 sharing the first.
		switch(luckyJudge)
		{
		case 10:
			message="麻将达人";break;
		case 9:
			message="麻将达人";break;
		case 8:
			message="赢到手软";break;
		case 7:
			message="赢到手软";break;
		case 6:
			message="牌技很棒";break;
		case 5:
			message="牌技很棒";break;
		case 4:
			message="明天再战";break;
		case 3:
			message="明天再战";break;
		case 2:
			message="状态不佳";break;
		case 1:
			message="状态不佳";break;
		
		}
		return new FortuneEvaluation(message,luckyJudge);
	}

}
