/*
 * An unchecked exception type that declares no members of its own.
 */
package com.zalnevex.authorizationLogin.networkData.http;

public class OtherException extends RuntimeException {

}
