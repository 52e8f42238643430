package com.obvilor.justfly;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

class ServerTest
{
    @Test
    void dedicatedServerRunsFlyWithNoClientPart() throws Exception
    {
        JobsTest.dist = Dist.DEDICATED_SERVER;
        assertEquals(JobsTest.ON + "screen: no client on a dedicated server\n", JobsTest.play("join Dev op", "run Dev fly", "screen"));
        assertFalse(JobsTest.LOG.toString(UTF_8).contains("client setup"));
    }
}
