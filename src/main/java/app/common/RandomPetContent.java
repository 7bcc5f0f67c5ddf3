/*
 * Picks random pet content: a reply phrase that differs from the previous one, or a raw sound
 * resource from a dog or cat list.
 */
package app.common;

import com.vr9.cv62.tvl.R;

import java.util.Random;

public class RandomPetContent {
    /**
     * Picks one of 22 distinct phrases. If the pick equals prevContent, the next phrase is
     * returned instead, wrapping from the last to the first, so the result never repeats
     * prevContent. A null prevContent never matches.
     */
    public static String pickRandomReply(String prevContent) {
        String[] list = {
                "你以后对我说话能不能小声一点",
                "你给我喂的猫狗粮真的是太好吃了",
                "快别说了",
                "我想睡觉",
                "我好饿啊",
                "我想吃零食",
                "陪我玩吧",
                "你是不是傻",
                "我有个秘密",
                "走开别烦我",
                "不想理你",
                "想出门",
                "好可怕你吓死我了",
                "我超爱你的",
                "一点都不喜欢你了",
                "谁是你的好朋友",
                "我是你的好朋友",
                "最喜欢你了",
                "不喜欢你了",
                "太阳上住着神仙",
                "月亮是三角形的",
                "我从外星来的",
        };
        //生成随机数
        Random rand = new Random();
        int i = rand.nextInt(list.length);
        if (list[i].equals(prevContent)) {
            // Example: if index 21 matches, (21 + 1) % 22 = 0 returns the first phrase.
            return list[(i + 1) % list.length];
        }
        return list[i];
    }

    /**
     * Returns a raw audio resource id chosen uniformly from the lists below, with a new Random
     * each call.
     */
    public static int pickRandomSound(int type){
        int[] dogList= {
                R.raw.dog_0,
                R.raw.dog_1,
                R.raw.dog_2,
                R.raw.dog_5,
                R.raw.dog_6,
                R.raw.dog_7,
                R.raw.dog_8,
                R.raw.dog_9,
                R.raw.dog_10,
                R.raw.dog_11,
                R.raw.dog_12,
                R.raw.dog_14,
                R.raw.dog_15,
                R.raw.dog_16,
        };
        int[] catList = {
                R.raw.cat_cut,
                R.raw.cat_cut_2,
                R.raw.cat_0,
                R.raw.cat_1,
                R.raw.cat_2,
                R.raw.cat_3,
                R.raw.cat_4,
                R.raw.cat_5,
                R.raw.cat_6,
                R.raw.cat_7,
                R.raw.cat_8,
                R.raw.cat_9,
                R.raw.cat_10,
                R.raw.cat_11,
                R.raw.cat_14,
                R.raw.cat_15,
                R.raw.cat_16,
                R.raw.cat_18,
                R.raw.cat_19,
                R.raw.cat_20,
                R.raw.cat_21,
                R.raw.cat_22,
                R.raw.cat_23,
                R.raw.cat_24,
                R.raw.cat_25,
                R.raw.cat_26,
                R.raw.cat_27,
                R.raw.cat_28,
                R.raw.cat_29,
                R.raw.cat_30,
        };
        // Only 0 selects the 14 dog sounds; every other value, including negatives, picks from the
        // 30 cat sounds.
        if (type == 0) {
            Random rand = new Random();
            int i = rand.nextInt(dogList.length);
            return dogList[i];
        } else {
            Random rand = new Random();
            int i = rand.nextInt(catList.length);
            return catList[i];
        }


    }

}
