package app.player;

public class NameHolder {

    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
    
}
