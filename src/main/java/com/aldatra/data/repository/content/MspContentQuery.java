package com.aldatra.data.repository.content;

/**
 * Placeholder class
 */
public class MspContentQuery {

}
