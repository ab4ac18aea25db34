package com.norlevik.hdms.app;

import com.norlevik.hdms.stub.ApiStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class whose tests each have a stand-in of their own, running before StateApplication sends its first request. */
public abstract class ApiPerTest {

    protected static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = StartPath.startApi();
    }

    @After
    public void restartApi() throws Exception {
        StartPath.settle();
        api.stop();
        api = StartPath.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }
}
