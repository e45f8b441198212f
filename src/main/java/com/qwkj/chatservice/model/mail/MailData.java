package com.qwkj.chatservice.model.mail;

/**
 * One mail of a mail page. Nothing here reads a member of it yet.
 */
public class MailData {
}
