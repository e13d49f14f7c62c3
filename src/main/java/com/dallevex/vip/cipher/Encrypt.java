package com.dallevex.vip.cipher;

public interface Encrypt {

  /**
   * name of cipher
   * @return return name of cipher
   * */
  String name();
}
