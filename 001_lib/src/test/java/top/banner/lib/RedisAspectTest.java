/*
 * Registers Service as a bean so the aspect intercepts its calls, then checks that a repeated
 * idempotent key is rejected and that two threads calling the locked method never overlap.
 */
package top.banner.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import top.banner.lib.idempotent.Idempotent;
import top.banner.lib.lock.RedisLock;

@SpringBootTest(classes = {Application.class, RedisAspectTest.Service.class})
class RedisAspectTest {

    static class Service {
        /**
         * Static and volatile so both threads in the lock test see the same counter.
         */
        static volatile int count;

        @Idempotent(key = "#id")
        public void submit(String id) {
        }

        @RedisLock(name = "test")
        public void locked() {
            // Reads, sleeps 200 ms, then writes back; if two calls overlapped, both would read 0
            // and count would end at 1, not 2.
            int seen = count;
            LockSupport.parkNanos(200_000_000);
            count = seen + 1;
        }
    }

    @Autowired
    Service service;

    @Test
    void idempotentRejectsRepeat() {
        service.submit("a");
        service.submit("b");
        // Only "a" repeats; "b" resolved to a different key and passed, so just this call must
        // fail.
        assertThrows(IllegalStateException.class, () -> service.submit("a"));
    }

    @Test
    void lockRunsCallsOneAtATime() throws Exception {
        Thread other = new Thread(() -> service.locked());
        other.start();
        service.locked();
        other.join();
        assertEquals(2, Service.count);
    }
}
