package app.model;

public class Stub {}
