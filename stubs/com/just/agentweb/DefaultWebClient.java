// Stand-in for AgentWeb's DefaultWebClient (see AgentWeb.java): only the OpenOtherPageWays choice.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
