/*
 * Two ways to find the largest sum of a non-empty contiguous run in an int array: a quadratic scan
 * over every start point and a linear running-sum pass.
 */
package com.pd.tongxuetimer.utils.ad;

import java.util.Arrays;

public class DP {


    public int maxSubArray(int[] nums) {

        // dp[i] ends as the best sum of a run starting at i; seeding it with nums[i] lets a single
        // element count.
        int[] dp = new int[nums.length];
        int index = 0;
        for(int i:nums){
            dp[index] = i;
            index ++;
        }

        for(int i= 0 ;i<nums.length;i++){
            int sum = 0;
            for(int j = i;j<nums.length;j++){
                sum = sum+nums[j];
                dp[i] = dp[i]>sum?dp[i]:sum;
            }
        }

        System.out.println(Arrays.toString(dp));

        int max = dp[0];

        for(int i: dp){
            if(i>max){
                max = i;
            }
        }

        return max;
    }

    //动态规划法求解
    public  int maxSubArray1(int[] nums) {
        int[] dp = new int[nums.length];
        // An empty array throws ArrayIndexOutOfBoundsException here.
        int max = nums[0];
        dp[0] = max;
        for (int i = 1; i < nums.length; i++) {
            // Best run ending at i extends the previous run only if that sum is positive; e.g.
            // [-2,1,-3,4] gives dp -2,1,-2,4 and max 4.
            dp[i] = Math.max(dp[i - 1], 0) + nums[i];
            if(dp[i] > max) max = dp[i];
        }
        return max;
    }
}
