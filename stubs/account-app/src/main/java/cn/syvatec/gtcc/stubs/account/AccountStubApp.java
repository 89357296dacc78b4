package cn.syvatec.gtcc.stubs.account;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 替身（stand-in）：登录与账号服务 account-app（用户、角色、部门、操作权限、授权、客户端）。
 * 数据保存在内存中；/account/rest/user/current 以 HTTP Basic 核对用户名和密码，供安全启动注解认证用户。
 */
@SpringBootApplication
public class AccountStubApp {

    public static void main(String[] args) {
        SpringApplication.run(AccountStubApp.class, args);
    }
}
