/*
 * Boots the Spring Boot application, whose annotation enables auto-configuration and component
 * scanning of this package.
 */
package top.banner.lib.oss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class OssApplication {
    public static void main(String[] args) {
        SpringApplication.run(OssApplication.class, args);
    }
}
