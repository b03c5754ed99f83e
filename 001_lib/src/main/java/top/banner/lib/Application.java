/*
 * Boots the Spring application; @SpringBootApplication turns on auto-configuration and component
 * scanning from this package down.
 */
package top.banner.lib;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

}
