/* Stand-in for the native KISACrypto library that SeedSecurity loads with System.loadLibrary:
   it exports nothing; the SEED work is done in Java (stubs/java/org/kisa/SEEDCBC.java). */
int KISACrypto_stub;
