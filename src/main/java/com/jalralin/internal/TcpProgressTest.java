/*
 * Mutable record of one TCP progress test and its signature info, reporting PROGRESS_TCP to
 * TestSpec callers.
 */
package com.jalralin.internal;

public class TcpProgressTest implements TestSpec {
    public String testuuid;
    public long starttime;
    public long measurepoints[];
    public int offset;
    public boolean signed;
    public SignInfo sign;

    @Override
    public TestType getType() {
        return TestType.PROGRESS_TCP;
    }

    @Override
    public SignInfo getSign() {
        return sign;
    }

    @Override
    public void setSign(SignInfo sign){
        this.sign = sign;
    }
}
