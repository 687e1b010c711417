/*
 * Enum pairing two account states with the int codes 1 and 0, read through getNum.
 */
package com.food.delivery.model;

public enum  FDAccount {
	ACCOUNT_YES(1),
	ACCOUNT_NO(0);
	
	private int num;

    private FDAccount(int num) {
        this.num = num;
    }

    public int getNum() {
        return this.num;
    }

}
