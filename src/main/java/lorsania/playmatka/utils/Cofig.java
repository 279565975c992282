package lorsania.playmatka.utils;

/**
 * The server's endpoints. BASE_URL points at the server replacement on this machine
 * (stubs/MatkaServer.java).
 */
public class Cofig {

    public static final String BASE_URL = "http://localhost:8089/";

    public static final String USER_LOGIN1 = BASE_URL + "user_login";
    public static final String GET_TEST_CAT1 = BASE_URL + "get_test_cat";
    public static final String SUBMIT_TICKET = BASE_URL + "submit_ticket";
}
