package com.food.delivery;

import static org.junit.Assert.assertSame;

import com.valmerix.fca.ApplicationController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FDApplicationTest {

    @Test
    public void oneApplicationServesBothParts() {
        assertSame(RuntimeEnvironment.getApplication(), FDApplication.getContext());
        assertSame(RuntimeEnvironment.getApplication(), ApplicationController.getInstance());
    }
}
