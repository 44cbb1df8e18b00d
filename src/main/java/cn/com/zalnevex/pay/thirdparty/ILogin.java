/*
 * Contract for sending a third-party login request and receiving its response.
 */
package cn.com.zalnevex.pay.thirdparty;

public interface ILogin {
    void sendThirdPartyMessage();

    void thiryPartyResponse(Object object);
}
