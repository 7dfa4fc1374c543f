package kr.co.draralia.m.controller;

//컨트롤러 클래스
public abstract class Controller {
}
