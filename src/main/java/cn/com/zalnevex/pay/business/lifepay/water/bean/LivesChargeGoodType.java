/*
 * Lists the bill categories, with each constant pairing a Chinese display label with an icon
 * resource returned by its own drawable() body.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.R;

/**
 * 水电煤商品类型
 */
public enum LivesChargeGoodType {
    /**
     * Declaration order sets ordinal() and the order of values(), so moving a constant changes
     * both, for example C001 is ordinal 0 and C004 is ordinal 5.
     */
    C001("电费") {
        @Override
        public int drawable() { return R.drawable.livescharge_electricity; }
    },
    D1003("水费") {
        @Override
        public int drawable() {
            return R.drawable.livescharge_water;
        }
    },

    C003("燃气费") {
        @Override
        public int drawable() {
            return R.drawable.livescharge_gas;
        }
    },

    C005("有线电视") {
        @Override
        public int drawable() {
            return R.drawable.livescharge_tv;
        }
    },

    C006("违章") {
        @Override
        public int drawable() {
            return R.drawable.livescharge_carfare;
        }
    },

    C004("暖气") {
        @Override
        public int drawable() {
            return R.drawable.livescharge_hotair;
        }
    };

    /**
     * Label passed in each constant's declaration; getValue returns it unchanged.
     */
    private String value;

    LivesChargeGoodType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Abstract, so every constant must give its own body, and adding a constant without one fails
     * to compile.
     */
    public abstract int drawable();
}
